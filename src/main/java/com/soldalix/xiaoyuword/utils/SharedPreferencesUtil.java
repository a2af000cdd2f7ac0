/*
 * Reads and writes strings in one private preferences file; the login token is kept here under
 * saveToken.
 */
package com.soldalix.xiaoyuword.utils;

import android.content.Context;

/**
 * 轻量存储：所有键值保存在同一个SharedPreferences文件中
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "xyword_prefs";

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a later getString in this process already
        // sees the new value.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
