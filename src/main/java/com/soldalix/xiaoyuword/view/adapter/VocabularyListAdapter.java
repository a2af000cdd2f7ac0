/*
 * Shows a vocabulary entry's name and translations, with each desc entry trimmed and on its own
 * line. The pronounce icon of item_vocabulary_content is hidden, so the layout matches the
 * collection list.
 */
package com.soldalix.xiaoyuword.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.databean.VocabularyCallbackData;

import java.util.List;

/**
 * des:加载列表的适配器
 */
public class VocabularyListAdapter extends BaseQuickAdapter<VocabularyCallbackData.DataBean.ListBean, BaseViewHolder> {

    public VocabularyListAdapter(@Nullable List<VocabularyCallbackData.DataBean.ListBean> data) {
        super(R.layout.item_vocabulary_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VocabularyCallbackData.DataBean.ListBean item) {
        helper.setText(R.id.actv_item_vocabulary_name, item.getName());
        StringBuilder builder = new StringBuilder();
        // Every trimmed entry ends with a newline, including the last, so the text carries a
        // trailing line break.
        for (int i = 0; i < item.getDesc().size(); i++) {
            builder.append(item.getDesc().get(i).trim()).append("\n");
        }
        helper.setText(R.id.actv_item_vocabulary_translate, builder.toString());
        // The icon is hidden on every bind, so no row in this list shows it.
        helper.setVisible(R.id.aciv_vocabulary_pronounce_icon, false);
    }
}
