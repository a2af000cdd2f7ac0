/*
 * Gson target for WeChat's sns/userinfo answer; its three fields match the ones userLogin posts.
 */
package com.soldalix.xiaoyuword.databean;

/**
 * 微信 sns/userinfo 返回：用户信息
 */
public class WXUserInfoBean {

    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
