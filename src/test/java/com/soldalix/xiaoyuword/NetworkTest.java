/*
 * Checks the cookie handling between the app and the StandInServer, the joining rules of
 * CookiesUtil, and how the app behaves when the server cannot be reached. The unreachable case
 * stops the server through its private static field, then restarts it in a finally block so later
 * tests still have one.
 */
package com.soldalix.xiaoyuword;

import static com.soldalix.xiaoyuword.WordJobsTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.xiaoyuword.standin.StandInServer;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.eventbus.EventMessage;
import com.soldalix.xiaoyuword.utils.eventbus.GlobalEventBus;
import com.soldalix.xiaoyuword.utils.retrofit.cookiesinterceptor.utils.CookiesUtil;
import com.soldalix.xiaoyuword.view.activity.MainActivity;
import com.soldalix.xiaoyuword.view.activity.WXLoginActivity;
import com.soldalix.xiaoyuword.wxapi.WXTokenInfoBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** Job 17 (cookies) and an unreachable server. */
public class NetworkTest extends AppTestBase {

    /** The session cookie the server set is kept and sent once with the next request to that host. */
    @Test
    public void theNextRequestCarriesTheSessionCookieOnce() {
        MainActivity main = startMain();
        RecyclerView books = main.findViewById(R.id.rv_home_page_recommend_book_content);
        // Waiting for the nine books makes sure the first answer, with its Set-Cookie, has been
        // stored before the next request.
        waitUntil("books", () -> count(books) == 9);
        String before = StandInServer.lastCookie(); // null when no earlier test kept one
        selectTab(main, 1);
        RecyclerView classes = main.findViewById(R.id.rv_classify_content);
        waitUntil("classes", () -> count(classes) == 4);
        String cookie = StandInServer.lastCookie();
        // The cookie is expected to be XYSESSION followed by 32 hex digits, and to appear once in
        // the header.
        assertTrue(cookie, cookie != null && cookie.matches("XYSESSION=[0-9a-f]{32}"));
        if (before != null) {
            // If an earlier test already kept a session cookie, the same one is sent again instead
            // of a new one.
            assertEquals(before, cookie);
        }
    }

    /** A cookie set twice is sent once, the others kept, no trailing ';', nothing for another host. */
    @Test
    public void keptCookiesAreJoinedOncePerHost() {
        CookiesUtil util = new CookiesUtil(XYWordApplication.getContext(), "cookies");
        util.saveCookies("h", Arrays.asList("a=1; Path=/", "b=2"));
        // Saving "a" a second time must not duplicate it in the header.
        util.saveCookies("h", Collections.singletonList("a=1; Path=/"));
        String header = util.getCookiesListString("h");
        // The -1 limit keeps trailing empty parts, so a trailing ';' would add "" to the set; the
        // length check catches duplicates the set would hide.
        assertEquals(new HashSet<>(Arrays.asList("a=1", "b=2")), new HashSet<>(Arrays.asList(header.split(";", -1))));
        assertEquals("a=1;b=2".length(), header.length());
        assertEquals("", util.getCookiesListString("other"));
    }

    @Test
    public void anUnreachableServerGivesTheNetworkToastAndClosesTheDialog() throws Exception {
        Field server = StandInServer.class.getDeclaredField("server");
        server.setAccessible(true);
        ((HttpServer) server.get(null)).stop(0);
        // Nulling the field as well as stopping the server makes the field show no running server.
        server.set(null, null);
        try {
            startMain();
            waitUntil("error", () -> UiUtils.getString(R.string.Net_Msg_Error).equals(lastToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The WeChat user info asked for after the token event fails the same way.
            Robolectric.buildActivity(WXLoginActivity.class).setup();
            // Clears the first error toast so the next wait passes only on the new one.
            ShadowToast.reset();
            // Posts the same event WXEntryActivity sends on success, so the login screen's
            // follow-up user-info request runs against the stopped server.
            GlobalEventBus.getBus().post(new EventMessage(32, new WXTokenInfoBean("openid", "token")));
            waitUntil("error", () -> UiUtils.getString(R.string.Net_Msg_Error).equals(lastToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            startServer();
        }
    }
}
