/*
 * Binds MainActivity's three annotated view fields (content layout, pager and bottom tab bar) by
 * id, and sets them back to null on unbind. The one-argument constructor searches from the window
 * decor view, so the views must already be in the content view when binding runs.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.xiaoyuword.R;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_content, "field 'mainContentLayout'", LinearLayout.class);
    target.containerVP2 = Utils.findRequiredViewAsType(source, R.id.vp2_main_content, "field 'containerVP2'", ViewPager2.class);
    target.indicatorTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_main_bottom_bar, "field 'indicatorTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContentLayout = null;
    target.containerVP2 = null;
    target.indicatorTabLayout = null;
  }
}
