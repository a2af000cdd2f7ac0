/*
 * Shows each recommended book as a background image plus its title. The image is chosen by
 * comparing the title with MyConstants.RECOMMEND_TYPE entries 0 to 8 in order, each mapped to its
 * own drawable. The first equal entry wins. A title matching none of them loads no image, so the
 * view keeps whatever it already shows. A title CommonUtils.isEmptyString reports as empty sets
 * neither image nor text.
 */
package com.soldalix.xiaoyuword.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.databean.HomeRecommendBookCallbackData;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.constant.MyConstants;
import com.soldalix.xiaoyuword.utils.imageloaderutils.ImageLoadUtils;

import java.util.List;

/**
 * des:主界面中推荐课本适配器
 */
public class HomeRecommendBookAdapter extends BaseQuickAdapter<HomeRecommendBookCallbackData.DataBean, BaseViewHolder> {

    /**
     * Needed by ImageLoadUtils.loadImage on every bind.
     */
    private Context mContext;

    public HomeRecommendBookAdapter(@Nullable List<HomeRecommendBookCallbackData.DataBean> data, Context context) {
        super(R.layout.item_recommend_book, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendBookCallbackData.DataBean item) {
        ImageView bgIV = helper.getView(R.id.iv_item_recommend_bg);
        String itemTitle = item.getTitle();
        // For an empty title both the image and the text are skipped, leaving a recycled view's
        // earlier content in place.
        if (!CommonUtils.isEmptyString(itemTitle)) {
            // Comparisons run in index order and stop at the first match; matching is exact and
            // case-sensitive via equals.
            if (itemTitle.equals(MyConstants.RECOMMEND_TYPE[0])) {
                ImageLoadUtils.loadImage(mContext, R.drawable.ic_main_recommend_rmyx, bgIV);
            } else if (itemTitle.equals(MyConstants.RECOMMEND_TYPE[1])) {
                ImageLoadUtils.loadImage(mContext, R.drawable.ic_main_recommend_yxlm, bgIV);
            } else if (itemTitle.equals(MyConstants.RECOMMEND_TYPE[2])) {
                ImageLoadUtils.loadImage(mContext, R.drawable.ic_main_recommend_zqfs, bgIV);
            } else if (itemTitle.equals(MyConstants.RECOMMEND_TYPE[3])) {
                ImageLoadUtils.loadImage(mContext, R.drawable.ic_main_recommend_kybb, bgIV);
            } else if (itemTitle.equals(MyConstants.RECOMMEND_TYPE[4])) {
                ImageLoadUtils.loadImage(mContext, R.drawable.ic_main_recommend_bec_middle, bgIV);
            } else if (itemTitle.equals(MyConstants.RECOMMEND_TYPE[5])) {
                ImageLoadUtils.loadImage(mContext, R.drawable.ic_main_recommend_bec_advanced, bgIV);
            } else if (itemTitle.equals(MyConstants.RECOMMEND_TYPE[6])) {
                ImageLoadUtils.loadImage(mContext, R.drawable.ic_main_recommend_ljbb, bgIV);
            } else if (itemTitle.equals(MyConstants.RECOMMEND_TYPE[7])) {
                ImageLoadUtils.loadImage(mContext, R.drawable.ic_main_recommend_sjbb, bgIV);
            } else if (itemTitle.equals(MyConstants.RECOMMEND_TYPE[8])) {
                ImageLoadUtils.loadImage(mContext, R.drawable.ic_main_recommend_cryy, bgIV);
            }
            // The title is set even when no RECOMMEND_TYPE entry matched and no image was loaded.
            helper.setText(R.id.actv_item_recommend_titleContent, itemTitle);
        }
    }
}
