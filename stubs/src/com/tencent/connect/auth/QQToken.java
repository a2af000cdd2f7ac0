// Stand-in for the QQ open SDK (com.tencent.connect.auth.QQToken): app id, open id and access token.
package com.tencent.connect.auth;

public class QQToken {

    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /** expires is not kept by the stand-in. */
    public void setAccessToken(String token, String expires) {
        mAccessToken = token;
    }
}
