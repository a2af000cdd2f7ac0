/*
 * OkHttp interceptor that adds a Cookie header to each outgoing request. The header value is the
 * cookie string that the shared AbsCookiesUtil returns for the request's host. One instance is
 * shared through getInstance, and each request is rebuilt with the header before it goes down the
 * chain.
 */
package com.soldalix.xiaoyuword.utils.retrofit.cookiesinterceptor.interceptor;

import com.soldalix.xiaoyuword.utils.retrofit.cookiesinterceptor.utils.AbsCookiesUtil;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加cookie拦截器，每一个请求时都携带参数
 */
public class AddCookieInterceptor  implements Interceptor {

    private static final String COOKIE="Cookie";
    private AbsCookiesUtil mUtil;
    private static volatile AddCookieInterceptor INSTANCE;
    private static Lock sLock=new ReentrantLock();

    private AddCookieInterceptor(AbsCookiesUtil util){
        this.mUtil= util;
    }

    /**
     * Double-checked creation: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the lock stops two threads from both creating one. Only
     * the first call uses the util argument; later calls return the existing instance unchanged.
     */
    public static AddCookieInterceptor getInstance(AbsCookiesUtil util){
        if(INSTANCE==null){
            sLock.lock();
            if(INSTANCE==null){
                INSTANCE=new AddCookieInterceptor(util);
            }
            sLock.unlock();
        }
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host=request.url().host();
        Request.Builder builder = request.newBuilder();
        //添加拦截,每一次访问网络的时候按域名拿到Cookies
        if(!host.isEmpty()){
            String cookiesString = mUtil.getCookiesListString(host);
            // An empty string means no cookies are stored for this host, so no empty Cookie header
            // is sent.
            if(!cookiesString.isEmpty()){
                builder.addHeader(COOKIE,cookiesString);
            }
        }

        return chain.proceed(builder.build());
    }
}
