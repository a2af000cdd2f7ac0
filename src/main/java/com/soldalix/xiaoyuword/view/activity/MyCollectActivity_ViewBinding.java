/*
 * Fills the four @BindView fields of MyCollectActivity by finding each id under a root view and
 * casting it to the field's declared type, and nulls them again in unbind. The one-argument
 * constructor uses the window's decor view as that root, so the content view must already be set.
 * unbind works once; a second call finds target null and throws IllegalStateException.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.xiaoyuword.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    // The quoted field name is what identifies this field if the lookup or cast fails.
    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.aciv_back_btn, "field 'backBtnIV'", AppCompatImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.include_my_collect_emptyView, "field 'emptyLayout'", ConstraintLayout.class);
    target.collectContentRV = Utils.findRequiredViewAsType(source, R.id.rv_my_collect_content, "field 'collectContentRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.backBtnIV = null;
    target.titleACTV = null;
    target.emptyLayout = null;
    target.collectContentRV = null;
  }
}
