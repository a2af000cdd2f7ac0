/*
 * Shows each collected word with its name and its translations, one trimmed entry per line. The
 * pronounce icon in the shared vocabulary item layout is hidden.
 */
package com.soldalix.xiaoyuword.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.databean.CollectWordCallbackData;

import java.util.List;

/**
 * des:单词收藏列表适配器
 */
public class CollectListAdapter extends BaseQuickAdapter<CollectWordCallbackData.DataBean, BaseViewHolder> {

    public CollectListAdapter(@Nullable List<CollectWordCallbackData.DataBean> data) {
        super(R.layout.item_vocabulary_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectWordCallbackData.DataBean item) {
        helper.setText(R.id.actv_item_vocabulary_name, item.getName());
        StringBuilder builder = new StringBuilder();
        // Each entry is trimmed and followed by a newline, so the text ends with a newline; an
        // empty desc list gives empty text.
        for (int i = 0; i < item.getDesc().size(); i++) {
            builder.append(item.getDesc().get(i).trim()).append("\n");
        }
        helper.setText(R.id.actv_item_vocabulary_translate, builder.toString());
        // The layout includes a pronounce icon that this list never shows.
        helper.setVisible(R.id.aciv_vocabulary_pronounce_icon, false);
    }
}
