/*
 * Declares every request as a Retrofit call that returns a raw JsonObject, which lets the
 * presenter choose the bean class afterwards. Most calls are form-encoded POSTs with a token
 * field. userLogin sends the WeChat identity instead, and the two sns calls are GETs with query
 * parameters.
 */
package com.soldalix.xiaoyuword.utils.retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 服务器接口：单词接口、翻译接口、微信网页接口
 */
public interface XYWordApi {

    @FormUrlEncoded
    @POST("typeList")
    Call<JsonObject> typeList(@Field("token") String token);

    @FormUrlEncoded
    @POST("subList")
    Call<JsonObject> subList(@Field("token") String token);

    /**
     * page and pageSize pick one slice of the list; the count in the answer gives the total.
     */
    @FormUrlEncoded
    @POST("subInfoList")
    Call<JsonObject> subInfoList(@Field("token") String token, @Field("page") int page,
                                 @Field("pageSize") int pageSize, @Field("classid") String classid);

    @FormUrlEncoded
    @POST("subInfo")
    Call<JsonObject> subInfo(@Field("token") String token, @Field("autoId") int autoId);

    @FormUrlEncoded
    @POST("searchSub")
    Call<JsonObject> searchSub(@Field("token") String token, @Field("word") String word, @Field("type") int type,
                               @Field("page") int page, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("collection")
    Call<JsonObject> collection(@Field("token") String token, @Field("autoId") int autoId);

    @FormUrlEncoded
    @POST("collectionList")
    Call<JsonObject> collectionList(@Field("token") String token);

    @FormUrlEncoded
    @POST("addAdvice")
    Call<JsonObject> addAdvice(@Field("token") String token, @Field("content") String content);

    /**
     * Sends no token; its answer supplies the token that the other server calls post.
     */
    @FormUrlEncoded
    @POST("userLogin")
    Call<JsonObject> userLogin(@Field("openid") String openid, @Field("nickname") String nickname,
                               @Field("headimgurl") String headimgurl);

    @FormUrlEncoded
    @POST("userTokenLogin")
    Call<JsonObject> userTokenLogin(@Field("token") String token);

    @FormUrlEncoded
    @POST("tokenLayout")
    Call<JsonObject> tokenLayout(@Field("token") String token);

    /** from / to: "1" Chinese, "3" English. */
    @FormUrlEncoded
    @POST("translate")
    Call<JsonObject> translate(@Field("showapi_timestamp") String timestamp, @Field("q") String content,
                               @Field("from") String from, @Field("to") String to);

    @GET("sns/oauth2/access_token")
    Call<JsonObject> wxAccessToken(@Query("appid") String appid, @Query("secret") String secret,
                                   @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * The answer maps onto WXUserInfoBean.
     */
    @GET("sns/userinfo")
    Call<JsonObject> wxUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid);
}
