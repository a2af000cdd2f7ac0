/*
 * Renders each category as a titled row holding a nested four-column grid of its children. Before
 * building the grid, each child is stamped with the parent's title and the row's layout position.
 * ClassifySubItemAdapter reads these fields to choose a colour and line breaks. Tapping a child
 * posts that child bean on GlobalEventBus for whichever subscriber handles navigation.
 */
package com.soldalix.xiaoyuword.view.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.databean.ClassifyCallbackData;
import com.soldalix.xiaoyuword.utils.eventbus.GlobalEventBus;

import java.util.List;

/**
 * des:分类Fragment内容适配器
 */
public class ClassifyContentAdapter extends BaseQuickAdapter<ClassifyCallbackData.DataBean, BaseViewHolder> {

    private Context mContext;

    public ClassifyContentAdapter(@Nullable List<ClassifyCallbackData.DataBean> data, Context context) {
        super(R.layout.item_classify_title, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyCallbackData.DataBean item) {
        String typeName = item.getTitle();
        // The layout position, not a server id, becomes each child's parentId, so colours follow
        // row order.
        int layoutPosition = helper.getLayoutPosition();
        helper.setText(R.id.actv_item_classify_title_name, typeName);
        RecyclerView contentListRV = helper.getView(R.id.rv_item_classify_title_content);
        List<ClassifyCallbackData.DataBean.ChildListBean> childList = item.getChildList();
        // The stamping must come before the child adapter is created, because its convert reads
        // parentTitle and parentId.
        for (int i = 0; i < childList.size(); i++) {
            ClassifyCallbackData.DataBean.ChildListBean childListBean = childList.get(i);
            childListBean.setParentTitle(typeName);
            childListBean.setParentId(layoutPosition);
        }
        // A fresh child adapter is created on every bind, so a recycled row never shows a previous
        // category's children.
        ClassifySubItemAdapter childListAdapter = new ClassifySubItemAdapter(childList);
        contentListRV.setLayoutManager(new GridLayoutManager(mContext, 4));
        contentListRV.setAdapter(childListAdapter);
        childListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda captures this row's childList, so the position maps into the tapped
            // category's children.
            ClassifyCallbackData.DataBean.ChildListBean itemChild = childList.get(position);
            GlobalEventBus.getBus().post(itemChild);
        });
    }
}
