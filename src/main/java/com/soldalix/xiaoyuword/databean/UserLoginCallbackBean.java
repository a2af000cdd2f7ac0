/*
 * Gson target for both userLogin and userTokenLogin: the session token plus the user's nickname
 * and avatar URL. DataBean and its nested UserInfoBean are Serializable, so the whole data object
 * can go into an Intent or Bundle.
 */
package com.soldalix.xiaoyuword.databean;

import java.io.Serializable;

/**
 * userLogin / userTokenLogin 返回：token与用户信息
 */
public class UserLoginCallbackBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** Serializable: handed back to the caller in the login result. */
    public static class DataBean implements Serializable {
        private String token;
        /**
         * UserInfoBean is Serializable as well, because it is written out together with DataBean.
         */
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean implements Serializable {
            private String nickName;
            private String headimgurl;

            public String getNickName() {
                return nickName;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }
        }
    }
}
