/*
 * Backs the translate page, which holds a Chinese/English direction flag and the two language
 * codes derived from it. A TextWatcher mirrors the edit box into translateContent. The translate
 * button checks that text against the current source language and, if it passes, sends it with a
 * timestamp and both codes through the presenter. The "translate" answer in statusChange joins the
 * returned lines and shows them next to sentContent in the result panel.
 */
package com.soldalix.xiaoyuword.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseFragment;
import com.soldalix.xiaoyuword.databean.TranslateCallbackData;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.mvp.presenter.XYWordPresenterImpl;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.DateUtils;
import com.soldalix.xiaoyuword.utils.UiUtils;

import java.util.Date;

public class TranslateFragment extends BaseFragment<XYWordPresenterImpl> implements IViewCallback {
	@BindView(R.id.aciv_back_btn)
	AppCompatImageView backBtnIV;
	@BindView(R.id.actv_title_content)
	AppCompatTextView titleACTV;
	@BindView(R.id.actv_translate_fromLanguage)
	AppCompatTextView fromLanguageTypeACTV;
	@BindView(R.id.aciv_translate_switchBtn)
	AppCompatImageView switchFromToTypeBtnACIV;
	@BindView(R.id.actv_translate_toLanguage)
	AppCompatTextView toLanguageTypeACTV;
	@BindView(R.id.acet_translate_translateContent)
	AppCompatEditText inputSearchContentACET;
	@BindView(R.id.actv_translate_translateBtn)
	AppCompatTextView translateBtnACTV;

	@BindView(R.id.cl_translate_result_content)
	ConstraintLayout resultContentLayout;
	@BindView(R.id.actv_translate_originContent)
	AppCompatTextView originContentACTV;
	@BindView(R.id.actv_translate_translateContent)
	AppCompatTextView translateContentACTV;

	/**
	 * Always equal to the edit box's current text; only the translate button reads it.
	 */
	private String translateContent = "";
	// The text of the last request sent, shown as the original with its translation
	private String sentContent = "";
	// "1" is Chinese, "3" is English
	private String fromLanguageType = "1";
	private String toLanguageType = "3";
	/**
	 * The one source of truth for direction: the switch derives both codes and both labels from
	 * it, so the codes are always opposite each other.
	 */
	private boolean isCNToEN = true;

	public TranslateFragment() {
	}

	public static TranslateFragment newInstance() {
		TranslateFragment fragment = new TranslateFragment();

		Bundle args = new Bundle();

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public XYWordPresenterImpl setPresenter() {
		return new XYWordPresenterImpl(this);
	}

	@Override
	public void initView(View rootView) {
		// The shared title bar's back button is hidden here, and the title shows the translate
		// label.
		backBtnIV.setVisibility(View.GONE);
		titleACTV.setText(UiUtils.getString(R.string.Main_Label_Translate));
		// Sets the labels from the initial flag, so they match the default codes "1" to "3" before
		// any tap.
		setTranslateType();
		switchFromToTypeBtnACIV.setOnClickListener(v -> {
			isCNToEN = !isCNToEN;
			// Example: the flag starts true; one tap makes it false, giving from "3" and to "1"
			// with labels EN then CN, and a second tap restores both.
			fromLanguageType = isCNToEN ? "1" : "3";
			toLanguageType = isCNToEN ? "3" : "1";
			setTranslateType();
		});
		inputSearchContentACET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Receives the whole current text, not just the changed part, so translateContent
				// needs no merging.
				translateContent = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		translateBtnACTV.setOnClickListener(v -> {
			// Checks run in order, and the first failure shows a toast and stops: empty text, more
			// than 100 characters (100 passes, 101 fails), English source that is not letters, and
			// Chinese source that is letters.
			if (CommonUtils.isEmptyString(translateContent)) {
				showToast("请输入搜索内容");
				return;
			}
			if (translateContent.length() > 100) {
				showToast("内容过长请缩减搜索内容");
				return;
			}
			if ("3".equals(fromLanguageType) && !CommonUtils.isLetterContent(translateContent)) {
				showToast("请输入正确的单词内容");
				return;
			}
			if ("1".equals(fromLanguageType) && CommonUtils.isLetterContent(translateContent)) {
				showToast("请输入待翻译的中文内容");
				return;
			}
			// Timestamp string for the current time, formatted by DateUtils and passed as the
			// first request argument.
			String timestampNum = DateUtils.getDateStrByDate1(new Date(System.currentTimeMillis()));
			showCenterProgressDialog(true);
			// Captured at send time, so later typing does not change the original shown with the
			// result.
			sentContent = translateContent;
			mPresenter.translateContent(timestampNum, translateContent, fromLanguageType, toLanguageType);
		});
	}

	private void setTranslateType() {
		fromLanguageTypeACTV.setText(isCNToEN ? UiUtils.getString(R.string.Translate_Label_CN) : UiUtils.getString(R.string.Translate_Label_EN));
		toLanguageTypeACTV.setText(isCNToEN ? UiUtils.getString(R.string.Translate_Label_EN) : UiUtils.getString(R.string.Translate_Label_CN));
	}

	@Override
	public void statusChange(int what, String method, Object object) {
		showCenterProgressDialog(false);
		if (CommonUtils.interfaceNameIsSame("translate", method)) {
			// Other codes leave any earlier result panel as it was.
			if (what == 2000) {
				TranslateCallbackData translateCallbackData = (TranslateCallbackData) object;
				StringBuilder result = new StringBuilder();
				// Puts a newline only between entries: ["a","b","c"] becomes "a\nb\nc", one entry
				// has no newline, and an empty list gives "".
				for (int i = 0; i < translateCallbackData.getShowapi_res_body().getTranslation().size(); i++) {
					result.append(translateCallbackData.getShowapi_res_body().getTranslation().get(i));
					if (i < translateCallbackData.getShowapi_res_body().getTranslation().size() - 1) {
						result.append("\n");
					}
				}
				// Shows the text that was sent, even if it was edited while the request ran.
				originContentACTV.setText(sentContent);
				translateContentACTV.setText(result.toString());
				resultContentLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void clearShowData() {
		inputSearchContentACET.setText("");
		originContentACTV.setText("");
		translateContentACTV.setText("");
		resultContentLayout.setVisibility(View.GONE);
	}

	@Override
	public void showNetworkError(String tip) {
		showCenterProgressDialog(false);
		showToast(tip);
	}

	@Override
	public boolean isActive() {
		// True only while the fragment is attached and resumed.
		return isAdded() && isResumed();
	}

	@Override
	public int setLayoutId() {
		return R.layout.fragment_main_translate;
	}
}
