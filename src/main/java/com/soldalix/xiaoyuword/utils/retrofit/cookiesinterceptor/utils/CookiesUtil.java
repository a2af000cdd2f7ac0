/*
 * Cookie store that joins the saved cookie strings for a domain into one header value. It splits
 * each string on semicolons and drops repeated parts, so an identical name=value text is sent only
 * once.
 */
package com.soldalix.xiaoyuword.utils.retrofit.cookiesinterceptor.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CookiesUtil extends AbsCookiesUtil {

    public CookiesUtil(@NonNull Context context, String storeName) {
        super(context, storeName);
    }

    /**
     * 重写该方法，实现该方法的目的是实现对cookies进行过滤，以免出现重复字段的cookies。
     * @param cookies cookies
     * @param domain 拦截过程中的网页域名
     * @return 作为最后的字符串
     */
    @Override
    public String encodeCookies(@NonNull List<String> cookies,@NonNull String domain) {
        StringBuilder sb=new StringBuilder();
        HashSet<String> set=new HashSet<>();
        for (String tmp:cookies) {
            //按分号" ; "切割字符串
            String[] partition=tmp.split(";");
            Collections.addAll(set, partition);//切割后存入set集合，由于set集合天生不会出现重复，因此在此处能实现重复cookie过滤
        }
        // HashSet iteration order is not insertion order, so the parts can appear in any order in
        // the result.
        for (String tmp:set) {
            sb.append(tmp).append(";");
        }
        // Example: parts a=1 and b=2 build "a=1;b=2;", and the final semicolon is removed to give
        // "a=1;b=2" (or "b=2;a=1").
        int lastIndex=sb.lastIndexOf(";");//遍历后获取sb的末端
        if(sb.length()-1==lastIndex){//判断sb的末端是否有分号
            sb.deleteCharAt(lastIndex);//有就删除
        }
        return sb.toString();//最后再转换为string字符串
    }
}
