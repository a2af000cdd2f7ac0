/*
 * Holds the process-wide Context that UiUtils and RetrofitManager read, and reloads the saved
 * login token into CUR_TOKEN when the process starts.
 */
package com.soldalix.xiaoyuword;

import android.app.Application;
import android.content.Context;

import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.SharedPreferencesUtil;

/**
 * 应用入口：保存全局Context，并恢复上次登录的token
 */
public class XYWordApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        // A restarted app stays logged in with the saved token.
        CommonUtils.CUR_TOKEN = SharedPreferencesUtil.getString(this, "saveToken", "");
    }

    /**
     * Null until onCreate has run, so callers must not need a Context before the application
     * starts.
     */
    public static Context getContext() {
        return sContext;
    }
}
