package com.soldalix.xiaoyuword.utils.retrofit.cookiesinterceptor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Cookie存储：每个域名的cookie以";"连接成一个字符串保存在SharedPreferences中
 */
public abstract class AbsCookiesUtil {

    private final SharedPreferences mPrefs;

    public AbsCookiesUtil(@NonNull Context context, String storeName) {
        mPrefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    /** Joins the host's cookies into one Cookie header value. */
    public abstract String encodeCookies(@NonNull List<String> cookies, @NonNull String domain);

    /** The Cookie header value for host; "" when none is kept. */
    public String getCookiesListString(String host) {
        String saved = mPrefs.getString(host, "");
        return saved.isEmpty() ? "" : encodeCookies(Collections.singletonList(saved), host);
    }

    /** Keeps the name=value part of each Set-Cookie header, appended to the host's list. */
    public void saveCookies(String host, List<String> setCookieHeaders) {
        if (setCookieHeaders.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder(mPrefs.getString(host, ""));
        for (String header : setCookieHeaders) {
            int end = header.indexOf(';');
            String pair = (end < 0 ? header : header.substring(0, end)).trim();
            if (!pair.isEmpty()) {
                sb.append(sb.length() > 0 ? ";" : "").append(pair);
            }
        }
        mPrefs.edit().putString(host, sb.toString()).apply();
    }
}
