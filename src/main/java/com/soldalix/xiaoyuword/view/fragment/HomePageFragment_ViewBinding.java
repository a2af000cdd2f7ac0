/*
 * Connects four fields of HomePageFragment to views found by id in the given root: the search
 * text, the banner pager, the recommend grid and the "more" text. unbind sets each field back to
 * null. findRequiredViewAsType throws when a view is missing or of another type, so the layout
 * must contain all four ids.
 */
package com.soldalix.xiaoyuword.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.xiaoyuword.R;

public class HomePageFragment_ViewBinding implements Unbinder {
    private HomePageFragment target;

    @UiThread
    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;

        target.lookForWordACTV = Utils.findRequiredViewAsType(source, R.id.actv_home_page_lockForWord, "field 'lookForWordACTV'", AppCompatTextView.class);
        target.bannerVP2 = Utils.findRequiredViewAsType(source, R.id.vp2_home_page_banner_content, "field 'bannerVP2'", ViewPager2.class);
        target.recommendContentRV = Utils.findRequiredViewAsType(source, R.id.rv_home_page_recommend_book_content, "field 'recommendContentRV'", RecyclerView.class);
        target.moreBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_home_page_moreBtn, "field 'moreBtnACTV'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        // target is cleared after the first unbind, so calling it a second time throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lookForWordACTV = null;
        target.bannerVP2 = null;
        target.recommendContentRV = null;
        target.moreBtnACTV = null;
    }
}
