/*
 * Writes info logs under one shared tag so they can be filtered together.
 */
package com.soldalix.xiaoyuword.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "XYWord";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
