/*
 * Links SelfFragment's seven annotated view fields to the views with the matching ids, and lets
 * them go again. The constructor fills every field from the given root view, and unbind sets them
 * all back to null and can run only once per binding.
 */
package com.soldalix.xiaoyuword.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.xiaoyuword.R;

public class SelfFragment_ViewBinding implements Unbinder {
	private SelfFragment target;

	@UiThread
	public SelfFragment_ViewBinding(SelfFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType fails with an exception naming the field if the id is missing or
		// the view has another type, so a layout change shows up at bind time.
		target.userPhotoIV = Utils.findRequiredViewAsType(source, R.id.iv_self_head_photo, "field 'userPhotoIV'", ImageView.class);
		target.loginOrUserNameACTV = Utils.findRequiredViewAsType(source, R.id.actv_self_login_or_userName, "field 'loginOrUserNameACTV'", AppCompatTextView.class);
		target.collectBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_self_item_collect_content, "field 'collectBtnACTV'", AppCompatTextView.class);
		target.suggestionBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_self_item_suggestion_content, "field 'suggestionBtnACTV'", AppCompatTextView.class);
		target.aboutBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_self_item_about_content, "field 'aboutBtnACTV'", AppCompatTextView.class);
		target.recommendBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_self_item_recommend_content, "field 'recommendBtnACTV'", AppCompatTextView.class);
		target.logoutBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_self_logoutBtn, "field 'logoutBtnACTV'", AppCompatTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SelfFragment target = this.target;
		// A second unbind throws, because target is cleared just below before the fields are
		// released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.userPhotoIV = null;
		target.loginOrUserNameACTV = null;
		target.collectBtnACTV = null;
		target.suggestionBtnACTV = null;
		target.aboutBtnACTV = null;
		target.recommendBtnACTV = null;
		target.logoutBtnACTV = null;
	}
}
