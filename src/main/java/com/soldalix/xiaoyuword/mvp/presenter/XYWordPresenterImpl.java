/*
 * Turns each screen request into a Retrofit call and reports each answer to the view under a fixed
 * interface name, so one IViewCallback can tell the answers apart. Every public method goes
 * through send. send enqueues the call, takes a status code from whichever code key the body
 * carries, and converts the body to the given bean class. Only the search call is kept, so a new
 * search can cancel the older one. Other calls run independently and may answer in any order.
 */
package com.soldalix.xiaoyuword.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.databean.ClassifyCallbackData;
import com.soldalix.xiaoyuword.databean.CollectWordCallbackData;
import com.soldalix.xiaoyuword.databean.HomeRecommendBookCallbackData;
import com.soldalix.xiaoyuword.databean.TranslateCallbackData;
import com.soldalix.xiaoyuword.databean.UserLoginCallbackBean;
import com.soldalix.xiaoyuword.databean.VocabularyCallbackData;
import com.soldalix.xiaoyuword.databean.WXUserInfoBean;
import com.soldalix.xiaoyuword.databean.WordDetailCallbackData;
import com.soldalix.xiaoyuword.mvp.BasePresenter;
import com.soldalix.xiaoyuword.mvp.IViewCallback;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.retrofit.RetrofitManager;
import com.soldalix.xiaoyuword.utils.retrofit.XYWordApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 所有接口的presenter：发请求，把结果按接口名交给视图
 */
public class XYWordPresenterImpl extends BasePresenter {

    /**
     * One Gson instance serves every conversion, since Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * Holds only the latest search; earlier ones are either canceled or finished.
     */
    private Call<JsonObject> searchCall;

    public XYWordPresenterImpl(IViewCallback view) {
        super(view);
    }

    /**
     * RetrofitManager builds the client once, so calling this for each request costs only a
     * synchronized null check.
     */
    private XYWordApi api() {
        return RetrofitManager.getApi();
    }

    public void typelist(String token) {
        send(api().typeList(token), "typeList", HomeRecommendBookCallbackData.class);
    }

    public void sublist(String token) {
        send(api().subList(token), "subList", ClassifyCallbackData.class);
    }

    public void subinfolist(String token, int page, int pageSize, String classid) {
        send(api().subInfoList(token, page, pageSize, classid), "subInfoList", VocabularyCallbackData.class);
    }

    public void subinfo(String token, int autoId) {
        send(api().subInfo(token, autoId), "subInfo", WordDetailCallbackData.class);
    }

    public void searchsub(String token, String word, int type, int page, int pageSize) {
        // A new search cancels the one still on its way, so no answer to older text is shown.
        if (searchCall != null) {
            searchCall.cancel();
        }
        searchCall = api().searchSub(token, word, type, page, pageSize);
        send(searchCall, "searchSub", VocabularyCallbackData.class);
    }

    public void collection(String token, int autoId) {
        send(api().collection(token, autoId), "collection", null);
    }

    public void collectionlist(String token) {
        send(api().collectionList(token), "collectionList", CollectWordCallbackData.class);
    }

    public void addadvice(String token, String content) {
        send(api().addAdvice(token, content), "addAdvice", null);
    }

    public void userlogin(String openid, String nickname, String headimgurl) {
        send(api().userLogin(openid, nickname, headimgurl), "userLogin", UserLoginCallbackBean.class);
    }

    public void usertokenlogin(String token) {
        send(api().userTokenLogin(token), "userTokenLogin", UserLoginCallbackBean.class);
    }

    public void tokenlayout(String token) {
        send(api().tokenLayout(token), "tokenLayout", null);
    }

    public void translateContent(String timestamp, String content, String from, String to) {
        send(api().translate(timestamp, content, from, to), "translate", TranslateCallbackData.class);
    }

    public void getWXUserInfo(String accessToken, String openid) {
        send(api().wxUserInfo(accessToken, openid), "getWXUserInfo", WXUserInfoBean.class);
    }

    /**
     * Enqueues call and answers the view while it is active. The code is the body's "code", else
     * showapi_res_code (0 -> 2000), else WeChat's errcode (none -> 2000). A null bean class
     * hands over the JsonObject itself. A canceled call answers nothing.
     */
    private void send(Call<JsonObject> call, String name, Class<?> beanClass) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Answers that arrive after the view went inactive are dropped, so nothing touches
                // a closed screen.
                if (!mView.isActive()) {
                    return;
                }
                JsonObject body = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status, and that case is
                // reported as a network error.
                if (body == null) {
                    mView.showNetworkError(UiUtils.getString(R.string.Net_Msg_Error));
                    return;
                }
                int code;
                // Order matters: "code" wins even when the other keys are present. Examples:
                // {"code":4001} gives 4001, {"showapi_res_code":0} gives 2000,
                // {"showapi_res_code":-1} gives -1, {"errcode":40003} gives 40003, and
                // {"openid":"x"} gives 2000.
                if (body.has("code")) {
                    code = body.get("code").getAsInt();
                } else if (body.has("showapi_res_code")) {
                    int resCode = body.get("showapi_res_code").getAsInt();
                    code = resCode == 0 ? 2000 : resCode;
                } else {
                    code = body.has("errcode") ? body.get("errcode").getAsInt() : 2000;
                }
                // The bean is built for every code, so on an error code the view still gets an
                // object whose missing fields are null or 0.
                mView.statusChange(code, name, beanClass == null ? body : GSON.fromJson(body, beanClass));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Canceling searchCall ends in onFailure with isCanceled true, and this check
                // keeps a replaced search silent.
                if (mView.isActive() && !call.isCanceled()) {
                    mView.showNetworkError(UiUtils.getString(R.string.Net_Msg_Error));
                }
            }
        });
    }
}
