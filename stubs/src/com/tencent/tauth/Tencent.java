// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent): hands shares to the QQ app by Intent, no network.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String ACTION_SHARE_TO_QQ = "com.tencent.mobileqq.SHARE_TO_QQ";
    private static final String ACTION_SHARE_TO_QZONE = "com.tencent.mobileqq.SHARE_TO_QZONE";
    /** Request code of the share activity started in QQ. */
    private static final int REQUEST_SHARE = 10103;

    private final QQToken mToken;
    private IUiListener mShareListener;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    /**
     * The context argument is ignored in this stub, and each call returns a new instance, whereas
     * the QQ SDK uses the context to set the instance up.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** True only when the QQ package is installed. */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, ACTION_SHARE_TO_QQ, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, ACTION_SHARE_TO_QZONE, params, listener);
    }

    private void share(Activity activity, String action, Bundle params, IUiListener listener) {
        mShareListener = listener;
        Intent intent = new Intent(action).setPackage(QQ_PACKAGE).putExtras(params);
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    /** Passes QQ's answer to the share listener; true when the result was a share result. */
    @SuppressWarnings("deprecation")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || mShareListener == null) {
            return false;
        }
        IUiListener listener = mShareListener;
        mShareListener = null;
        // Any result other than RESULT_OK goes to onCancel, so this stub never calls onError for a
        // share, unlike the QQ SDK, which reports failed shares through onError.
        if (resultCode == Activity.RESULT_OK) {
            JSONObject json = new JSONObject();
            Bundle extras = data == null ? null : data.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    try {
                        json.put(key, JSONObject.wrap(extras.get(key)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            listener.onComplete(json);
        } else {
            listener.onCancel();
        }
        return true;
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String token, String expires) {
        mToken.setAccessToken(token, expires);
    }

    public QQToken getQQToken() {
        return mToken;
    }
}
