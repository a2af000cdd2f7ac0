/*
 * Binds one child of a category as a coloured tile with its title. The tint cycles through four
 * colours by the parentId that ClassifyContentAdapter stamped from the parent row's position. The
 * parentTitle stamped there decides whether the title is split over two lines. Some parent titles
 * split after two characters, one named title after six, and another parent title after three.
 */
package com.soldalix.xiaoyuword.view.adapter;

import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.databean.ClassifyCallbackData;
import com.soldalix.xiaoyuword.utils.UiUtils;

import java.util.List;

/**
 * des:分类Fragment子项内容适配器
 */
public class ClassifySubItemAdapter extends BaseQuickAdapter<ClassifyCallbackData.DataBean.ChildListBean, BaseViewHolder> {

    public ClassifySubItemAdapter(@Nullable List<ClassifyCallbackData.DataBean.ChildListBean> data) {
        super(R.layout.item_classify_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyCallbackData.DataBean.ChildListBean item) {
        ImageView childItemBgIV = helper.getView(R.id.iv_item_classify_bg);
        int parentId = item.getParentId();
        // Colours cycle by parent row: parentId 0 gives 1 (bg1), 1 gives 2, 2 gives 3, 3 gives 0
        // (bg4), and 4 starts over at bg1.
        switch ((parentId + 1) % 4) {
            case 0:
                childItemBgIV.setColorFilter(UiUtils.getColor(R.color.classify_bg4_FEB215));
                break;
            case 1:
                childItemBgIV.setColorFilter(UiUtils.getColor(R.color.classify_bg1_418FFB));
                break;
            case 2:
                childItemBgIV.setColorFilter(UiUtils.getColor(R.color.classify_bg2_BC5CF1));
                break;
            case 3:
                childItemBgIV.setColorFilter(UiUtils.getColor(R.color.classify_bg3_00CECB));
                break;
            default:
                break;
        }
        String rootTypeName = item.getParentTitle();
        String contentName = item.getTitle();
        AppCompatTextView contentTV = helper.getView(R.id.actv_item_classify_content);
        // Under these two parents the title breaks after its first two characters, except the one
        // named title.
        if ("大学英语六级".equals(rootTypeName) || "考研词汇".equals(rootTypeName)) {
            StringBuilder builder = new StringBuilder();
            if ("2013考研大纲新增".equals(contentName)) {
                // Breaks after six characters: "2013考研大纲新增" becomes "2013考研" and "大纲新增".
                builder.append(contentName.substring(0, 6)).append("\n").append(contentName.substring(6));
            } else {
                builder.append(contentName.substring(0, 2)).append("\n").append(contentName.substring(2));
            }
            // Vertical centring only applies on this branch, where the text has two lines.
            contentTV.setGravity(Gravity.CENTER_VERTICAL);
            contentTV.setText(builder.toString());
        } else if ("小学牛津版".equals(rootTypeName)) {
            // Titles under this parent break after their first three characters.
            contentTV.setText(contentName.substring(0, 3) + "\n" + contentName.substring(3));
        } else {
            // Titles under any other parent are shown unchanged on one line.
            contentTV.setText(contentName);
        }
    }
}
