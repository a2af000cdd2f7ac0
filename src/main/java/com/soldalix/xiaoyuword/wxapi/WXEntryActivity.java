/*
 * Receives WeChat SDK callbacks for this app. onCreate and onNewIntent hand each intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp, and the activity closes on any intent it
 * rejects. For a successful SendAuth answer, onResp swaps the code for an access token over an
 * enqueued Retrofit call. The outcome is posted on GlobalEventBus before finishing. Every branch
 * of onResp ends in finish.
 */
package com.soldalix.xiaoyuword.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.eventbus.EventMessage;
import com.soldalix.xiaoyuword.utils.eventbus.GlobalEventBus;
import com.soldalix.xiaoyuword.utils.retrofit.RetrofitManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信回调页面：授权成功后用code换取access_token，结果通过事件总线发出
 * (32 = WXTokenInfoBean, 31 = 授权失败)
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Created in onCreate before the first handleIntent call; onNewIntent depends on it already
     * being set.
     */
    private IWXAPI mIWXAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIWXAPI = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest answer, not the one
        // that first created the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // handleIntent returns false for intents it cannot read or verify; those close the screen
        // without posting any event.
        if (!mIWXAPI.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            // Not a login answer (e.g. a share): nothing to report.
            finish();
            return;
        }
        // Denied, cancelled or any other non-OK code reports failure at once, with no network
        // call.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            postAndFinish(new EventMessage(31));
            return;
        }
        // The secret comes from string resources and the code from the auth answer. The callback
        // runs later, so the activity stays open until the token answer or failure arrives.
        RetrofitManager.getApi().wxAccessToken(WX_APP_ID, UiUtils.getString(R.string.wx_app_secret),
                ((SendAuth.Resp) resp).code, "authorization_code").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // Retrofit gives a null body for non-2xx answers; a body lacking either field is
                // also treated as failure.
                if (body != null && body.has("access_token") && body.has("openid")) {
                    postAndFinish(new EventMessage(32, new WXTokenInfoBean(body.get("openid").getAsString(),
                            body.get("access_token").getAsString())));
                } else {
                    postAndFinish(new EventMessage(31));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                postAndFinish(new EventMessage(31));
            }
        });
    }

    private void postAndFinish(EventMessage message) {
        GlobalEventBus.getBus().post(message);
        finish();
    }
}
