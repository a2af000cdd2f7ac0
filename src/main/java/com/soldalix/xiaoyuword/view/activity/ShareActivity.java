/*
 * Shows a full-screen panel for sharing the app to WeChat friends, the WeChat timeline, QQ friends
 * or QZone, and finishes itself after handing a request off. onCreate builds the WeChat and
 * Tencent API objects that onClick relies on, and each share button first checks that the matching
 * app is installed, showing a toast if not. WeChat shares go through share, which builds a webpage
 * message with a PNG thumbnail and a timestamped transaction id. QQ shares fill a Bundle of
 * parameters. QQ results arrive through onActivityResult, which forwards them to the Tencent
 * object so that BaseUiListener can be called.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.LogUtil;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：分享app(微信，微信朋友圈，QQ好友，QQ空间)
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_share_CircleOfFriend)
    ImageView circleOfFriendBtnIV;/**< 微信朋友圈按钮 */

    @BindView(R.id.iv_share_weChat)
    ImageView wechatBtnIV;/**< 微信好友按钮 */

    @BindView(R.id.iv_share_qqFriend)
    ImageView qqFriendBtnIV;/**< QQ好友按钮 */

    @BindView(R.id.iv_share_qqSpace)
    ImageView qqSpaceBtnIV;/**< QQ空间按钮 */

    @BindView(R.id.actv_share_cancelBtn)
    AppCompatTextView cancelBtnACTV;/**< 取消按钮 */

    /**
     * 描述：微信分享的方式
     */
    @IntDef({SHARE_TYPE.Type_WXSceneSession, SHARE_TYPE.Type_WXSceneTimeline})
    @Retention(RetentionPolicy.SOURCE)
    @interface SHARE_TYPE {
        // These values are used only inside this class; share maps them to the WeChat SDK's own
        // scene constants.
        int Type_WXSceneSession = 0x11;/**< 发给好友 */
        int Type_WXSceneTimeline = 0x22;/**< 分享到朋友圈 */
    }

    private IWXAPI iwxapi;/**< 微信Api */
    private Tencent mTencent;/**< 腾讯Api */
    /**
     * Assigned only after a QQ share completes with a token, and used right away to request the
     * user's info.
     */
    private UserInfo mUserInfo;/**< QQ用户信息 */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_dialog);
        // Setting the layout after the content view makes the window fill the screen in both
        // directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding must follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        // Both API objects are created before initView wires the click listeners, because onClick
        // uses them without a null check.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        initView();
    }

    private void initView() {
        circleOfFriendBtnIV.setOnClickListener(this);
        wechatBtnIV.setOnClickListener(this);
        qqFriendBtnIV.setOnClickListener(this);
        qqSpaceBtnIV.setOnClickListener(this);
        cancelBtnACTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each share button checks for its app first, so the share methods below can assume it is
        // installed; the two WeChat buttons differ only in the scene they pass.
        switch (v.getId()) {
            case R.id.iv_share_weChat:
                //检测微信是否安装
                if (iwxapi.isWXAppInstalled()) {
                    shareWXSceneSession();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_WXUnInstall));
                }
                break;

            case R.id.iv_share_CircleOfFriend:
                //检测微信是否安装
                if (iwxapi.isWXAppInstalled()) {
                    shareWXSceneTimeline();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_WXUnInstall));
                }
                break;

            case R.id.iv_share_qqFriend:
                if (mTencent.isQQInstalled(this)) {
                    qqFriendShare();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_QQUnInstall));
                }
                break;

            case R.id.iv_share_qqSpace:
                if (mTencent.isQQInstalled(this)) {
                    qqZoneShare();
                } else {
                    showToast(UiUtils.getString(R.string.Share_Msg_QQUnInstall));
                }
                break;

            case R.id.actv_share_cancelBtn:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 将Bitmap转换成数组
     *
     * @param bmp         待转换的Bitmap
     * @param needRecycle 转换后是否回收该Bitmap
     * @return 输出为Byte数组
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        // PNG is lossless, so the quality value of 100 does not change the bytes produced.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling here works because the pixels are already written to the stream; when
        // needRecycle is true the caller must not use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so the catch cannot change the returned
        // bytes.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void showToast(String msg) {
        UiUtils.showToast(msg, Toast.LENGTH_SHORT);
    }

    public void shareWXSceneSession() {
        share(SHARE_TYPE.Type_WXSceneSession);
    }

    public void shareWXSceneTimeline() {
        share(SHARE_TYPE.Type_WXSceneTimeline);
    }

    private void share(@SHARE_TYPE int type) {
        // The webpage object makes the message open the share page, with the app's name and intro
        // strings as title and description.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example/share_page.html";

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = UiUtils.getString(R.string.app_name);
        msg.description = UiUtils.getString(R.string.app_intro);
        msg.mediaObject = webpage;

        // The logo is decoded again on every share and recycled inside bmpToByteArray once its
        // bytes are taken.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_xyword);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "img" prefix only labels the id; buildTransaction appends the current millisecond
        // time to it.
        req.transaction = buildTransaction("img");
        req.message = msg;

        // Only the two SHARE_TYPE values set a scene; any other int leaves req.scene unassigned.
        switch (type) {
            case SHARE_TYPE.Type_WXSceneSession:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case SHARE_TYPE.Type_WXSceneTimeline:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;

            default:
                break;
        }

        // The activity closes right after sending, without waiting for any reply from WeChat.
        iwxapi.sendReq(req);
        finish();
    }

    /**
     * 分享app之前的请求码，如果没有就创建一个
     *
     * @param type 分享的数据类型
     * @return 生成的请求码
     */
    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond count; otherwise the type is prefixed, e.g. "img"
        // at 12345 ms gives "img12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享到QQ平台
     */
    private void qqFriendShare() {
        // Builds a default-type QQ share with the same title, summary and target page as the
        // WeChat messages, plus a network image URL for the picture.
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, UiUtils.getString(R.string.app_name));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, UiUtils.getString(R.string.app_intro));
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://share.example/share_page.html");
        // 支持本地Url和网络Url,支持gif动画。
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://share.example/share_logo.png");
        // The app name field is filled with this app's package name taken from CommonUtils.
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, CommonUtils.getAppPackageName(this));
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 201);
        mTencent.shareToQQ(this, params, new BaseUiListener());
        finish();
    }

    public void qqZoneShare() {
        Bundle params = new Bundle();
        // QZone takes its images as a list of URLs, here a single one, while the QQ friend share
        // takes one string.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, 0);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, UiUtils.getString(R.string.app_name));
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, UiUtils.getString(R.string.app_intro));
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "http://share.example/share_page.html");
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add("http://share.example/share_logo.png");
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgUrlList);
        mTencent.shareToQzone(this, params, new BaseUiListener());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handed to the Tencent object, which routes it to the listener passed to
        // shareToQQ or shareToQzone.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * QQ分享后的结果
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object obj) {
            // The toast is shown before parsing, so it appears even when the response lacks one of
            // the fields read below.
            showToast(UiUtils.getString(R.string.Share_Msg_AuthSuc));
            // obj is cast to JSONObject; if any key read below is absent, getString throws
            // JSONException, which is only printed, so the token is then not stored.
            JSONObject jsonObject = (JSONObject) obj;

            try {
                String openID = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                // Open id and token are set on the Tencent object first, so getQQToken returns a
                // token carrying them for the UserInfo request.
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(), qqToken);
                // The user info reply is only logged; its result is neither stored nor shown.
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object obj) {
                        LogUtil.i("onComplete");
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtil.i("onError");
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.i("分享成功");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // The SDK's error message is formatted into the resource string before it is shown as
            // a toast.
            String str = String.format(UiUtils.getString(R.string.Share_Msg_AuthSuc), uiError.errorMessage);
            showToast(str);
        }

        @Override
        public void onCancel() {
            // Cancelling only informs the user; no state changes.
            showToast(UiUtils.getString(R.string.Share_Msg_AuthCancel));
        }
    }
}
