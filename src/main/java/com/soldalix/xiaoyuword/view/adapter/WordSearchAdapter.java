/*
 * Shows a search result's name and translations in the search item layout. Unlike the vocabulary
 * lists, desc entries are joined as they are, without trimming or separators.
 */
package com.soldalix.xiaoyuword.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.databean.VocabularyCallbackData;

import java.util.List;

/**
 * des:单词搜索适配器
 */

public class WordSearchAdapter extends BaseQuickAdapter<VocabularyCallbackData.DataBean.ListBean, BaseViewHolder> {

    public WordSearchAdapter(@Nullable List<VocabularyCallbackData.DataBean.ListBean> data) {
        super(R.layout.item_word_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VocabularyCallbackData.DataBean.ListBean item) {
        helper.setText(R.id.actv_item_word_search_name, item.getName());
        StringBuilder builder = new StringBuilder();
        // The entries are concatenated directly, so any spacing between them has to come from the
        // data itself; an empty list gives empty text.
        for (int i = 0; i < item.getDesc().size(); i++) {
            builder.append(item.getDesc().get(i));
        }
        helper.setText(R.id.actv_item_word_search_translate, builder.toString());
    }
}
