package com.soldalix.xiaoyuword.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 通用工具：当前token、字符串判断、登录状态与应用信息
 */
public class CommonUtils {

    /** Token of the logged-in user; empty when not logged in. */
    public static String CUR_TOKEN = "";

    public static boolean isEmptyString(String s) {
        return s == null || s.isEmpty();
    }

    /** True when s has at least one character and only ASCII letters. */
    public static boolean isLetterContent(String s) {
        return s != null && s.matches("[a-zA-Z]+");
    }

    public static boolean interfaceNameIsSame(String expected, String actual) {
        return expected != null && expected.equals(actual);
    }

    /** Logged in means a non-empty token saved under "saveToken". */
    public static boolean isHaveLogin(Context context) {
        return !isEmptyString(SharedPreferencesUtil.getString(context, "saveToken", ""));
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
