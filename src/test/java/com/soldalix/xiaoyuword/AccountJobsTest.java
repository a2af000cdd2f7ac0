/*
 * Drives the login, self tab, collecting, my-collection and suggestion flows end to end against
 * the StandInServer. A WeChat answer is faked by building WXEntryActivity with an intent that
 * IWXAPI.handleIntent accepts. Login screens are opened through openNext and their results handed
 * back with backTo, just as Android would do. Because getNextStartedActivity pops what it returns,
 * helpers that read started intents have to run in the order the screens opened them. Server state
 * lives on between tests, so each test uses its own word ids and login codes.
 */
package com.soldalix.xiaoyuword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.xiaoyuword.databean.UserLoginCallbackBean;
import com.soldalix.xiaoyuword.utils.CommonUtils;
import com.soldalix.xiaoyuword.utils.SharedPreferencesUtil;
import com.soldalix.xiaoyuword.view.activity.MainActivity;
import com.soldalix.xiaoyuword.view.activity.MyCollectActivity;
import com.soldalix.xiaoyuword.view.activity.SuggestionActivity;
import com.soldalix.xiaoyuword.view.activity.WXLoginActivity;
import com.soldalix.xiaoyuword.view.activity.WordDetailActivity;
import com.soldalix.xiaoyuword.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9, 11-14: WeChat login, the self tab, collecting, my collection and suggestions. */
public class AccountJobsTest extends AppTestBase {

    private static final String PROMPT = "登录/注册";

    /**
     * Builds the extras the SDK reads back as a SendAuth.Resp; toBundle writes errCode, code and
     * state under the SDK's own keys.
     */
    private static Bundle authResp(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "none";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return extras;
    }

    private static WXEntryActivity entry(Intent intent) {
        // setClass makes the bare intent target WXEntryActivity; setup runs onCreate, which
        // handles the intent straight away.
        intent.setClass(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /**
     * WeChat answers the auth request with the intent IWXAPI.handleIntent accepts: WeChat's token key, sender
     * and content with their checksum (made by the SDK's own channel.a.a), the response bundle.
     */
    private static WXEntryActivity weChatAnswers(int errCode, String code) {
        // The checksum is computed over this content, version and package, so any change here has
        // to be made in the checksum call too; the appid matches WX_APP_ID in WXEntryActivity.
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int version = 0x28000000;
        return entry(new Intent().putExtras(authResp(errCode, code))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, version, "com.tencent.mm")));
    }

    /** Opens the login screen the host started, taps login and lets WeChat answer with the code. */
    private static WXLoginActivity weChatLogin(Activity host, String code) {
        // Precondition: WXLoginActivity must be the next intent host started, or openNext fails
        // the test.
        WXLoginActivity login = openNext(host, WXLoginActivity.class);
        click(login, R.id.rl_wx_login_loginBtn);
        weChatAnswers(BaseResp.ErrCode.ERR_OK, code);
        waitUntil("the login result", login::isFinishing);
        return login;
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void backTo(Activity host, Activity done) {
        // Robolectric matches the result to the original request by the intent host started, which
        // is done's own intent; this delivers it to onActivityResult.
        shadowOf(host).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    private static MainActivity selfTab() {
        MainActivity main = startMain();
        // Index 3 is the self tab, labelled "我的" in MainScreenTest.
        selectTab(main, 3);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String startedClass(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static String savedToken() {
        // Null when nothing was ever saved; logout writes "" rather than removing the key.
        return SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "saveToken", null);
    }

    private static WordDetailActivity detail(int autoId) {
        // The int extra is the word id; each test uses different ids so collect state from other
        // tests does not leak in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetailActivity.class).putExtra("sendWordInfo", autoId);
        return shownDetail(Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get());
    }

    private static WordDetailActivity shownDetail(WordDetailActivity detail) {
        // The word arrives asynchronously; an empty name means the detail answer has not been
        // applied yet.
        waitUntil("the word", () -> !text(detail, R.id.actv_word_detail_name).isEmpty());
        return detail;
    }

    private static int collectIcon(Activity detail) {
        ImageView icon = detail.findViewById(R.id.aciv_word_detail_collectStatus);
        // getCreatedFromResId gives the drawable resource the icon was built from, so it can be
        // compared with R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static void toggleCollect(WordDetailActivity detail, int expectedIcon) {
        click(detail, R.id.aciv_word_detail_collectStatus);
        // The icon changes only after the server answers the toggle, so the test waits for it
        // instead of asserting at once.
        waitUntil("the collect icon", () -> collectIcon(detail) == expectedIcon);
    }

    @Test
    public void weChatLoginSendsTheAuthRequestAndReturnsTheUser() {
        MainActivity main = selfTab();
        click(main, R.id.actv_self_login_or_userName);
        WXLoginActivity login = openNext(main, WXLoginActivity.class);
        click(login, R.id.rl_wx_login_loginBtn);
        // Clicking login must launch WeChat with the userinfo scope. The faked answer then goes
        // through the success path of WXEntryActivity.
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));
        WXEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_OK, "wxcode001");
        waitUntil("the login result", login::isFinishing);
        assertTrue(entry.isFinishing());
        // The user reaches the caller as a Serializable extra under "sendUserInfo" in the
        // RESULT_OK intent.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserLoginCallbackBean.DataBean user = (UserLoginCallbackBean.DataBean)
                shadowOf(login).getResultIntent().getSerializableExtra("sendUserInfo");
        assertFalse(user.getToken().isEmpty());
        assertEquals("小鱼", user.getUserInfo().getNickName());
        assertTrue(user.getUserInfo().getHeadimgurl().endsWith("/files/head1.png"));
    }

    @Test
    public void aRefusedAnswerOrAnUnknownCodeShowsTheFailureToast() {
        MainActivity main = selfTab();
        click(main, R.id.actv_self_login_or_userName);
        WXLoginActivity login = openNext(main, WXLoginActivity.class);
        // A denied answer posts event 31 without a network call, so a single idle is enough for
        // the toast to appear.
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        idle();
        assertEquals("微信授权失败，请重试！", lastToast());
        // Clearing the toast makes sure the second wait passes only on a new failure toast.
        ShadowToast.reset();
        // An OK answer with a code the server refuses ends in the same toast, and the login screen
        // stays open.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wxcode999");
        waitUntil("the failure toast", () -> "微信授权失败，请重试！".equals(lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anAnswerNotFromWeChatIsIgnoredAndTheEntryCloses() throws InterruptedException {
        MainActivity main = selfTab();
        click(main, R.id.actv_self_login_or_userName);
        WXLoginActivity login = openNext(main, WXLoginActivity.class);
        // Lacking the token key and checksum extras, handleIntent rejects the intent and the entry
        // closes at once.
        assertTrue(entry(new Intent().putExtras(authResp(BaseResp.ErrCode.ERR_OK, "wxcode001"))).isFinishing());
        // Around 500 ms of idling gives any stray event time to arrive; login must still be open
        // afterwards.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void selfTabLogsInRestartsWithTheTokenAndLogsOut() {
        MainActivity main = selfTab();
        assertEquals(PROMPT, text(main, R.id.actv_self_login_or_userName));
        assertFalse(shown(main.findViewById(R.id.actv_self_logoutBtn)));
        click(main, R.id.actv_self_item_suggestion_content);
        // Without a token the suggestion item opens login. startedClass pops that intent, so
        // weChatLogin below opens the one started by the collect click.
        assertEquals(WXLoginActivity.class.getName(), startedClass(main));
        click(main, R.id.actv_self_item_collect_content);
        backTo(main, weChatLogin(main, "wxcode001"));
        assertEquals("小鱼", text(main, R.id.actv_self_login_or_userName));
        assertTrue(shown(main.findViewById(R.id.actv_self_logoutBtn)));
        assertEquals(CommonUtils.CUR_TOKEN, savedToken());
        // A round trip through all tabs checks that the self page keeps the logged-in state when
        // it is shown again.
        for (int i : new int[]{0, 1, 2, 3}) {
            selectTab(main, i);
        }
        assertEquals("小鱼", text(main, R.id.actv_self_login_or_userName));
        assertFalse(main.findViewById(R.id.actv_self_login_or_userName).isEnabled());
        ImageView photo = main.findViewById(R.id.iv_self_head_photo);
        // The photo counts as loaded once Glide has set a bitmap that is not the default head
        // resource.
        waitUntil("the head photo", () -> photo.getDrawable() instanceof BitmapDrawable
                && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.ic_head_photo_default);

        // Restart: the app reads the saved token and the self tab logs in with it.
        CommonUtils.CUR_TOKEN = "";
        ((XYWordApplication) RuntimeEnvironment.getApplication()).onCreate();
        MainActivity restarted = selfTab();
        waitUntil("the token login", () -> "小鱼".equals(text(restarted, R.id.actv_self_login_or_userName)));

        click(restarted, R.id.actv_self_logoutBtn);
        waitUntil("the logout", () -> !shown(restarted.findViewById(R.id.actv_self_logoutBtn)));
        assertEquals(PROMPT, text(restarted, R.id.actv_self_login_or_userName));
        // Logout empties both the saved token and the in-memory token, so collecting asks for
        // login again.
        assertEquals("", savedToken());
        assertEquals("", CommonUtils.CUR_TOKEN);
        WordDetailActivity detail = detail(1);
        click(detail, R.id.aciv_word_detail_collectStatus);
        assertEquals(WXLoginActivity.class.getName(), startedClass(detail));
    }

    @Test
    public void anUnknownSavedTokenLeavesTheLoginPrompt() {
        // A token the server does not know; the token login's dialog should close and leave the
        // prompt.
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "saveToken", "nosuchtoken");
        ((XYWordApplication) RuntimeEnvironment.getApplication()).onCreate();
        MainActivity main = selfTab();
        waitUntil("the refused token login", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(PROMPT, text(main, R.id.actv_self_login_or_userName));
    }

    /** Words and users are kept apart per test: the server's collections outlive a test. */
    @Test
    public void collectAsksForLoginWithoutTokenThenTogglesTheWord() {
        WordDetailActivity detail = detail(2);
        assertEquals(R.drawable.ic_collect_normal, collectIcon(detail));
        click(detail, R.id.aciv_word_detail_collectStatus);
        backTo(detail, weChatLogin(detail, "wxcode001"));
        waitUntil("collected", () -> collectIcon(detail) == R.drawable.ic_collect_selected);
        // Reopening word 2 in a new screen shows the state read from the server, not only the icon
        // of the first screen.
        assertEquals(R.drawable.ic_collect_selected, collectIcon(detail(2)));
        toggleCollect(detail, R.drawable.ic_collect_normal);
        assertEquals(R.drawable.ic_collect_normal, collectIcon(detail(2)));
    }

    @Test
    public void myCollectionListsOpensTheWordAndReloadsAfterBack() {
        MainActivity main = selfTab();
        click(main, R.id.actv_self_item_collect_content);
        // A different code than the other tests, so this user's collection begins empty.
        backTo(main, weChatLogin(main, "wxcode002"));
        toggleCollect(detail(3), R.drawable.ic_collect_selected);
        click(main, R.id.actv_self_item_collect_content);
        MyCollectActivity mine = openNext(main, MyCollectActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_my_collect_content);
        waitUntil("the list", () -> list.getChildCount() == 1);
        // Only word 3 is collected, so the list holds a single row; its name is expected to be
        // "abroad".
        assertEquals("abroad", ((TextView) list.getChildAt(0).findViewById(R.id.actv_item_vocabulary_name)).getText().toString());
        assertFalse(shown(mine.findViewById(R.id.include_my_collect_emptyView)));
        list.getChildAt(0).performClick();
        idle();
        WordDetailActivity detail = shownDetail(openNext(mine, WordDetailActivity.class));
        toggleCollect(detail, R.drawable.ic_collect_normal);
        // After uncollecting, going back hands the result to the list, which reloads and finds
        // nothing left.
        detail.onBackPressed();
        backTo(mine, detail);
        waitUntil("the empty view", () -> shown(mine.findViewById(R.id.include_my_collect_emptyView)));
        assertFalse(shown(list));
    }

    @Test
    public void suggestionRefusesEmptyTextAndSendsText() {
        MainActivity main = selfTab();
        click(main, R.id.actv_self_item_suggestion_content);
        backTo(main, weChatLogin(main, "wxcode001"));
        click(main, R.id.actv_self_item_suggestion_content);
        SuggestionActivity suggestion = openNext(main, SuggestionActivity.class);
        // Counting dialogs first shows that an empty submit opens no progress dialog, meaning no
        // request is sent.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(suggestion, R.id.actv_suggestion_submitBtn);
        assertEquals("请输入内容", lastToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        EditText field = suggestion.findViewById(R.id.et_suggestion_content);
        field.setText("多一些例句");
        click(suggestion, R.id.actv_suggestion_submitBtn);
        waitUntil("the thanks", () -> "您的宝贵已经已经提交成功,感谢您的反馈！".equals(lastToast()));
        // A successful submit clears the field.
        assertEquals("", field.getText().toString());
    }
}
