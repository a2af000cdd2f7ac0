/*
 * Binds AboutActivity's four annotated view fields to the views with matching ids, and sets them
 * back to null on unbind. The one-argument constructor searches from the activity's window decor
 * view, so it can only find the views after the activity's content view has been set.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.xiaoyuword.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is not found or the view has a different
    // type.
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.aciv_back_btn, "field 'backBtnIV'", AppCompatImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
    target.getNewVersionBtn = Utils.findRequiredViewAsType(source, R.id.actv_about_getNewVersion, "field 'getNewVersionBtn'", AppCompatTextView.class);
    target.versionContentACTV = Utils.findRequiredViewAsType(source, R.id.actv_about_version, "field 'versionContentACTV'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtnIV = null;
    target.titleACTV = null;
    target.getNewVersionBtn = null;
    target.versionContentACTV = null;
  }
}
