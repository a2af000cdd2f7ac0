/*
 * Builds the single XYWordApi on first use. It combines an OkHttp client that sends and stores
 * cookies per host, Gson conversion, and a base URL read from resources. getApi is synchronized so
 * two threads cannot build two clients. It needs the application Context to be set already.
 */
package com.soldalix.xiaoyuword.utils.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.XYWordApplication;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.retrofit.cookiesinterceptor.interceptor.AddCookieInterceptor;
import com.soldalix.xiaoyuword.utils.retrofit.cookiesinterceptor.utils.CookiesUtil;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit单例：带cookie的OkHttp客户端，回调在主线程执行
 */
public class RetrofitManager {

    private static XYWordApi sApi;

    public static synchronized XYWordApi getApi() {
        if (sApi == null) {
            // Cookies go in a preferences file named cookies, kept apart from xyword_prefs.
            CookiesUtil cookiesUtil = new CookiesUtil(XYWordApplication.getContext(), "cookies");
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(AddCookieInterceptor.getInstance(cookiesUtil))
                    // Keeps every Set-Cookie the server sends, by host.
                    .addNetworkInterceptor(chain -> {
                        // As a network interceptor this runs for each request that is actually
                        // sent, redirect hops included, so cookies set during a redirect are kept
                        // too.
                        Response response = chain.proceed(chain.request());
                        cookiesUtil.saveCookies(chain.request().url().host(), response.headers("Set-Cookie"));
                        return response;
                    })
                    .build();
            // Every relative path, the sns ones included, resolves against this one base URL.
            sApi = new Retrofit.Builder()
                    .baseUrl(UiUtils.getString(R.string.server_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Retrofit does not see Android under Robolectric, so callbacks are posted to the main looper here.
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build()
                    .create(XYWordApi.class);
        }
        return sApi;
    }
}
