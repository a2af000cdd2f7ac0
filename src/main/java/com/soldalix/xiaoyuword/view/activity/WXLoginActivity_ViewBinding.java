/*
 * Connects WXLoginActivity's back button and login button fields to the views with matching ids,
 * and nulls them on unbind. The click listeners set in initView use these fields.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.xiaoyuword.R;

/**
 * Binds backBtnIV and loginBtnLayout under the given root. The one-argument constructor uses the
 * window's decor view as that root.
 */
public class WXLoginActivity_ViewBinding implements Unbinder {
  private WXLoginActivity target;

  @UiThread
  public WXLoginActivity_ViewBinding(WXLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXLoginActivity_ViewBinding(WXLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is absent from the layout or the view is not of
    // the requested class. The quoted text names the field in that error.
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.aciv_back_btn, "field 'backBtnIV'", AppCompatImageView.class);
    target.loginBtnLayout = Utils.findRequiredViewAsType(source, R.id.rl_wx_login_loginBtn, "field 'loginBtnLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXLoginActivity target = this.target;
    // unbind may run only once per binding. The second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIV = null;
    target.loginBtnLayout = null;
  }
}
