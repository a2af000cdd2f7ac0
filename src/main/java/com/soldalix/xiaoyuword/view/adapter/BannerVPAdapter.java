/*
 * Shows each Integer of the list as a rounded image in a banner item. ImageLoadUtils is called
 * with the item as a drawable resource, the value 10 and the logo resource as the extra image
 * argument.
 */
package com.soldalix.xiaoyuword.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.utils.imageloaderutils.ImageLoadUtils;

import java.util.List;

/**
 * des:轮播图Adapter
 */
public class BannerVPAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Kept from the constructor because the image loader needs a Context for every bind.
     */
    private Context mContext;

    public BannerVPAdapter(@Nullable List<Integer> data, Context context) {
        super(R.layout.item_banner_content, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView imageView = helper.getView(R.id.iv_item_banner_content);
        ImageLoadUtils.loadRoundedImageWithDrawable(mContext, item, 10,
                R.mipmap.logo_xyword, imageView);
    }
}
