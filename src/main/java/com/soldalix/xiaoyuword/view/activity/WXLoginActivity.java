/*
 * Runs a WeChat sign-in and hands the app's user record back to the caller. Tapping the login
 * button sends an authorization request, and a main-thread EventBus message then either carries
 * token info or reports failure. With the token, the presenter fetches the WeChat profile; with
 * that profile it calls the app's login. When "userLogin" succeeds, the returned data goes under
 * "sendUserInfo" and the activity finishes with RESULT_OK. Each network callback hides the
 * progress dialog first.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseActivity;
import com.soldalix.xiaoyuword.databean.UserLoginCallbackBean;
import com.soldalix.xiaoyuword.databean.WXUserInfoBean;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.mvp.presenter.XYWordPresenterImpl;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.LogUtil;
import com.soldalix.xiaoyuword.utils.eventbus.EventMessage;
import com.soldalix.xiaoyuword.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.xiaoyuword.wxapi.WXTokenInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXLoginActivity extends BaseActivity<XYWordPresenterImpl> implements IViewCallback {

    @BindView(R.id.aciv_back_btn)
    AppCompatImageView backBtnIV;
    @BindView(R.id.rl_wx_login_loginBtn)
    RelativeLayout loginBtnLayout;

    private IWXAPI mIWXAPI;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wx_login;
    }

    @Override
    protected XYWordPresenterImpl setPresenter() {
        return new XYWordPresenterImpl(this);
    }

    @Override
    protected void init() {
        //创建微信API实例
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",false);
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backBtnIV.setOnClickListener(view -> finish());
        loginBtnLayout.setOnClickListener(view -> {
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope requests profile access, which the later getWXUserInfo
            // call relies on.
            req.scope = "snsapi_userinfo";
            req.state = "none";
            mIWXAPI.sendReq(req);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerWXOpenId(EventMessage eventMessage){
        // Type 32 carries a WXTokenInfoBean whose access token and openid drive the profile
        // request. Type 31 only shows the failure toast, and other types are ignored.
        if(eventMessage.getMsgType() == 32){
            WXTokenInfoBean mWXTokenInfoBean = (WXTokenInfoBean) eventMessage.getContent();
            LogUtil.i("handlerWXOpenId() openid = " + mWXTokenInfoBean.getOpenId());
            //获取用户信息
            showCenterProgressDialog(true);
            mPresenter.getWXUserInfo(mWXTokenInfoBean.getAccessToken(),mWXTokenInfoBean.getOpenId());
        }else if(eventMessage.getMsgType() == 31){
            showToast("微信授权失败，请重试！");
        }
    }

    @Override
    public void statusChange(int code, String name, Object object) {
        showCenterProgressDialog(false);

        if(CommonUtils.interfaceNameIsSame("getWXUserInfo",name)){
            if(code == 2000){
                // The profile's openid, nickname and avatar URL go straight into the login call,
                // whose result comes back to this same method under "userLogin".
                WXUserInfoBean mWXUserInfoBean = (WXUserInfoBean) object;
                //登录
                mPresenter.userlogin(mWXUserInfoBean.getOpenid(),
                                     mWXUserInfoBean.getNickname(),
                                     mWXUserInfoBean.getHeadimgurl());
            }
        }else if(CommonUtils.interfaceNameIsSame("userLogin",name)){
            if(code == 2000){
                UserLoginCallbackBean mUserLoginCallbackBean = (UserLoginCallbackBean) object;

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // WordDetailActivity reads this key in onActivityResult for request 202 and takes
                // the token from it.
                bundle.putSerializable("sendUserInfo",mUserLoginCallbackBean.getData());
                intent.putExtras(bundle);
                // Only a successful login sets a result here. A failed profile or login call
                // leaves the screen open.
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    @Override
    public void showNetworkError(String msg) {
        showCenterProgressDialog(false);
        showToast(msg);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }
}
