/*
 * Links TranslateFragment's ten annotated view fields to their layout views and releases them. The
 * constructor looks up each required view by id and expected type under the source root view and
 * stores it in the fragment's field, so the fragment can use its fields only after this runs.
 * unbind reads and clears the stored target, then sets each field back to null so the fragment no
 * longer holds its views. A binding serves one fragment view: a second unbind is rejected, and a
 * new view needs a new binding object.
 */
package com.soldalix.xiaoyuword.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.xiaoyuword.R;

public class TranslateFragment_ViewBinding implements Unbinder {
	private TranslateFragment target;

	@UiThread
	public TranslateFragment_ViewBinding(TranslateFragment target, View source) {
		this.target = target;

		// The back button and title come from ids shared with other pages; the fragment hides the
		// first and retitles the second.
		target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.aciv_back_btn, "field 'backBtnIV'", AppCompatImageView.class);
		target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
		target.fromLanguageTypeACTV = Utils.findRequiredViewAsType(source, R.id.actv_translate_fromLanguage, "field 'fromLanguageTypeACTV'", AppCompatTextView.class);
		target.switchFromToTypeBtnACIV = Utils.findRequiredViewAsType(source, R.id.aciv_translate_switchBtn, "field 'switchFromToTypeBtnACIV'", AppCompatImageView.class);
		target.toLanguageTypeACTV = Utils.findRequiredViewAsType(source, R.id.actv_translate_toLanguage, "field 'toLanguageTypeACTV'", AppCompatTextView.class);
		target.inputSearchContentACET = Utils.findRequiredViewAsType(source, R.id.acet_translate_translateContent, "field 'inputSearchContentACET'", AppCompatEditText.class);
		target.translateBtnACTV = Utils.findRequiredViewAsType(source, R.id.actv_translate_translateBtn, "field 'translateBtnACTV'", AppCompatTextView.class);
		// The result panel, whose visibility statusChange switches on after a successful
		// translation.
		target.resultContentLayout = Utils.findRequiredViewAsType(source, R.id.cl_translate_result_content, "field 'resultContentLayout'", ConstraintLayout.class);
		target.originContentACTV = Utils.findRequiredViewAsType(source, R.id.actv_translate_originContent, "field 'originContentACTV'", AppCompatTextView.class);
		target.translateContentACTV = Utils.findRequiredViewAsType(source, R.id.actv_translate_translateContent, "field 'translateContentACTV'", AppCompatTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TranslateFragment target = this.target;
		// Stops a repeat call before any field is touched, since target is set to null right after
		// this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.backBtnIV = null;
		target.titleACTV = null;
		target.fromLanguageTypeACTV = null;
		target.switchFromToTypeBtnACIV = null;
		target.toLanguageTypeACTV = null;
		target.inputSearchContentACET = null;
		target.translateBtnACTV = null;
		target.resultContentLayout = null;
		target.originContentACTV = null;
		target.translateContentACTV = null;
	}
}
