/*
 * Glide wrappers for three image styles: a plain resource, a resource with rounded corners, and a
 * circular image from a URL. Each ties its request to the lifecycle of the given context through
 * Glide.with.
 */
package com.soldalix.xiaoyuword.utils.imageloaderutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * 图片加载(Glide)
 */
public class ImageLoadUtils {

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadRoundedImageWithDrawable(Context context, int resId, int radiusPx, int placeholderResId, ImageView imageView) {
        // radiusPx is in pixels, so a dp value must be converted before the call.
        Glide.with(context).load(resId).transform(new RoundedCorners(radiusPx))
                .placeholder(placeholderResId).into(imageView);
    }

    public static void loadCircleImageWithUrl(Context context, String url, int placeholderResId, ImageView imageView) {
        // The placeholder also appears when the URL fails to load or is null.
        Glide.with(context).load(url).circleCrop()
                .placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }
}
