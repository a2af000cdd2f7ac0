/*
 * Backs the profile page, which shows either a login prompt or the signed-in user's avatar and
 * nickname, plus entries for collections, suggestions, sharing, about and logout. The login token
 * is shared in two places: the static CommonUtils.CUR_TOKEN and the "saveToken" preference. A
 * login through WXLoginActivity for result sets both, and clearData empties both after a logout.
 * On every resume, a stored login is checked again through the presenter with userTokenlogin. Both
 * that check and a fresh login post the UserInfoBean, the type loginSucHandler subscribes to, and
 * that handler fills in the header.
 */
package com.soldalix.xiaoyuword.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseFragment;
import com.soldalix.xiaoyuword.databean.UserLoginCallbackBean;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.mvp.presenter.XYWordPresenterImpl;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.SharedPreferencesUtil;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.eventbus.GlobalEventBus;
import com.soldalix.xiaoyuword.utils.imageloaderutils.ImageLoadUtils;
import com.soldalix.xiaoyuword.view.activity.AboutActivity;
import com.soldalix.xiaoyuword.view.activity.MyCollectActivity;
import com.soldalix.xiaoyuword.view.activity.ShareActivity;
import com.soldalix.xiaoyuword.view.activity.SuggestionActivity;
import com.soldalix.xiaoyuword.view.activity.WXLoginActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfFragment extends BaseFragment<XYWordPresenterImpl> implements IViewCallback, View.OnClickListener {
	@BindView(R.id.iv_self_head_photo)
	ImageView userPhotoIV;
	@BindView(R.id.actv_self_login_or_userName)
	AppCompatTextView loginOrUserNameACTV;
	@BindView(R.id.actv_self_item_collect_content)
	AppCompatTextView collectBtnACTV;
	@BindView(R.id.actv_self_item_suggestion_content)
	AppCompatTextView suggestionBtnACTV;
	@BindView(R.id.actv_self_item_about_content)
	AppCompatTextView aboutBtnACTV;
	@BindView(R.id.actv_self_item_recommend_content)
	AppCompatTextView recommendBtnACTV;
	@BindView(R.id.actv_self_logoutBtn)
	AppCompatTextView logoutBtnACTV;

	/**
	 * Public, so the fragment manager can restore the page; newInstance always attaches an empty
	 * arguments Bundle.
	 */
	public SelfFragment() {
	}

	public static SelfFragment newInstance() {
		SelfFragment fragment = new SelfFragment();

		Bundle args = new Bundle();

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public XYWordPresenterImpl setPresenter() {
		// Passes this fragment as the callback, so presenter answers come back through
		// statusChange and showNetworkError.
		return new XYWordPresenterImpl(this);
	}

	@Override
	public void initView(View rootView) {
		userPhotoIV.setOnClickListener(this);
		loginOrUserNameACTV.setOnClickListener(this);
		collectBtnACTV.setOnClickListener(this);
		suggestionBtnACTV.setOnClickListener(this);
		aboutBtnACTV.setOnClickListener(this);
		recommendBtnACTV.setOnClickListener(this);
		logoutBtnACTV.setOnClickListener(this);
		// This is the only place the logout entry is made visible at view setup; clearData hides
		// it again after a logout succeeds.
		if (CommonUtils.isHaveLogin(getActivity())) {
			logoutBtnACTV.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, so coming back from login or any other opened page refreshes the
		// header.
		initData();
	}

	private void initData() {
		// Does nothing while isReading() is false, so neither the label nor the token check is
		// touched.
		if (!isReading()) {
			return;
		}
		// Resets the label to the login prompt first, so it stays the prompt unless a token check
		// later succeeds.
		loginOrUserNameACTV.setText(UiUtils.getString(R.string.Self_Label_LoginOrRegister));
		if (CommonUtils.isHaveLogin(getContext())) {
			showCenterProgressDialog(true);
			// The answer arrives in statusChange under "userTokenLogin", and the progress dialog
			// is closed there or in showNetworkError.
			mPresenter.usertokenlogin(CommonUtils.CUR_TOKEN);
		}
	}

	@Override
	public void statusChange(int what, String method, Object object) {
		// Closes the dialog for every answer, whatever the method or code, before the branch on
		// the method name.
		showCenterProgressDialog(false);
		if (CommonUtils.interfaceNameIsSame("userTokenLogin", method)) {
			// Only code 2000 is acted on; any other code leaves the login prompt set by initData.
			if (what == 2000) {
				mHasLoadedOnce = true;
				UserLoginCallbackBean userLoginCallbackBean = (UserLoginCallbackBean) object;
				// Posts just the user info instead of updating views here, so this path and
				// onActivityResult share the header update in loginSucHandler.
				GlobalEventBus.getBus().post(userLoginCallbackBean.getData().getUserInfo());
			}
		} else if (CommonUtils.interfaceNameIsSame("tokenLayout", method)) {
			if (what == 2000) {
				clearData();
			}
		}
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
		return R.layout.fragment_main_self;
	}

	@Override
	public void onClick(View v) {
		// The avatar and name share a case. Those two, the suggestion entry and the collect entry
		// need a login and otherwise open WXLoginActivity with request 202, which onActivityResult
		// matches; share and about open with no check.
		switch (v.getId()) {
			case R.id.iv_self_head_photo:
			case R.id.actv_self_login_or_userName:
				if (!CommonUtils.isHaveLogin(getActivity())) {
					openActivityForResult(WXLoginActivity.class, 202);
				} else {
					openActivity(SuggestionActivity.class);
				}
				break;
			case R.id.actv_self_item_suggestion_content:
				if (!CommonUtils.isHaveLogin(getActivity())) {
					openActivityForResult(WXLoginActivity.class, 202);
				} else {
					openActivity(SuggestionActivity.class);
				}
				break;
			case R.id.actv_self_logoutBtn:
				showCenterProgressDialog(true);
				// The answer arrives in statusChange under "tokenLayout", where code 2000 leads to
				// clearData.
				mPresenter.tokenlayout(CommonUtils.CUR_TOKEN);
				break;
			case R.id.actv_self_item_recommend_content:
				openActivity(ShareActivity.class);
				break;
			case R.id.actv_self_item_about_content:
				openActivity(AboutActivity.class);
				break;
			case R.id.actv_self_item_collect_content:
				if (!CommonUtils.isHaveLogin(getActivity())) {
					openActivityForResult(WXLoginActivity.class, 202);
				} else {
					openActivity(MyCollectActivity.class);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Reverses loginSucHandler: default avatar, prompt text, name label enabled again, and logout
	 * hidden. It also writes an empty token to both the preference and CUR_TOKEN.
	 */
	private void clearData() {
		userPhotoIV.setImageResource(R.drawable.ic_head_photo_default);
		loginOrUserNameACTV.setText(UiUtils.getString(R.string.Self_Label_LoginOrRegister));
		loginOrUserNameACTV.setEnabled(true);
		SharedPreferencesUtil.putString(getActivity(), "saveToken", "");
		CommonUtils.CUR_TOKEN = "";
		logoutBtnACTV.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Only request 202 with RESULT_OK and a non-null extras Bundle is handled; every other
		// result goes straight to super.
		if (requestCode == 202
				&& resultCode == WXLoginActivity.RESULT_OK
				&& data != null
				&& data.getExtras() != null) {
			UserLoginCallbackBean.DataBean dataBean = (UserLoginCallbackBean.DataBean) data.getExtras().getSerializable("sendUserInfo");
			// A missing "sendUserInfo" bean ends the method here, before the super call.
			if (dataBean == null) {
				return;
			}
			mHasLoadedOnce = true;
			// Stores the token in the same two places that clearData empties.
			CommonUtils.CUR_TOKEN = dataBean.getToken();
			SharedPreferencesUtil.putString(getContext(), "saveToken", dataBean.getToken());
			GlobalEventBus.getBus().post(dataBean.getUserInfo());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * ThreadMode.MAIN makes this run on the main thread, so the views can be changed directly. The
	 * avatar loads as a circle with the default drawable in its place, and the name label is
	 * disabled while a user is shown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loginSucHandler(UserLoginCallbackBean.DataBean.UserInfoBean bean) {
		ImageLoadUtils.loadCircleImageWithUrl(getContext(), bean.getHeadimgurl(), R.drawable.ic_head_photo_default, userPhotoIV);
		loginOrUserNameACTV.setText(bean.getNickName());
		loginOrUserNameACTV.setEnabled(false);
		logoutBtnACTV.setVisibility(View.VISIBLE);
	}
}
