/*
 * Immutable pair of openid and access token that WXEntryActivity reads from the token answer and
 * sends as the payload of event 32.
 */
package com.soldalix.xiaoyuword.wxapi;

/**
 * 微信授权后得到的openid与access_token
 */
public class WXTokenInfoBean {

    private final String openId;
    private final String accessToken;

    public WXTokenInfoBean(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
