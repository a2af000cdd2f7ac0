package com.soldalix.xiaoyuword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.soldalix.xiaoyuword.view.activity.MainActivity;
import com.soldalix.xiaoyuword.view.activity.ShareActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Job 16: the share screen, opened from the self tab, through the WeChat SDK and the QQ stand-in. */
public class ShareTest extends AppTestBase {

    private static final String URL = "http://share.example/share_page.html";
    private static final String LOGO = "http://share.example/share_logo.png";

    private static String str(int id) {
        return XYWordApplication.getContext().getString(id);
    }

    /** Puts a package on the phone, as a user's installed WeChat or QQ (the SDK checks no signature). */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(XYWordApplication.getContext().getPackageManager()).installPackage(info);
    }

    /** Taps a share button on a new share screen, checks that it closed; returns what it started. */
    private static Intent share(int button) {
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        click(a, button);
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void openedFromSelfTab_cancelCloses() {
        MainActivity main = startMain();
        selectTab(main, 3);
        click(main, R.id.actv_self_item_recommend_content);
        ShareActivity share = openNext(main, ShareActivity.class);
        assertFalse(share.isFinishing());
        click(share, R.id.actv_share_cancelBtn);
        assertTrue(share.isFinishing());
    }

    @Test
    public void nothingInstalled_toastsAndStays() {
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        int[][] cases = {{R.id.iv_share_weChat, R.string.Share_Msg_WXUnInstall},
                {R.id.iv_share_qqFriend, R.string.Share_Msg_QQUnInstall},
                {R.id.iv_share_CircleOfFriend, R.string.Share_Msg_WXUnInstall},
                {R.id.iv_share_qqSpace, R.string.Share_Msg_QQUnInstall}};
        for (int[] c : cases) {
            click(a, c[0]);
            assertEquals(str(c[1]), lastToast());
        }
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void weChatInstalled_sendsWebPageToWeChat() {
        install("com.tencent.mm");
        int[][] cases = {{R.id.iv_share_weChat, SendMessageToWX.Req.WXSceneSession},
                {R.id.iv_share_CircleOfFriend, SendMessageToWX.Req.WXSceneTimeline}};
        for (int[] c : cases) {
            Intent sent = share(c[0]);
            assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
            SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
            assertEquals(c[1], req.scene);
            assertEquals(str(R.string.app_name), req.message.title);
            assertEquals(str(R.string.app_intro), req.message.description);
            assertTrue(req.message.thumbData.length > 0);
            assertEquals(URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        }
    }

    @Test
    public void qqInstalled_handsParametersToQQ() {
        install("com.tencent.mobileqq");
        Intent friend = share(R.id.iv_share_qqFriend);
        Intent zone = share(R.id.iv_share_qqSpace);
        for (Intent sent : new Intent[]{friend, zone}) {
            assertEquals("com.tencent.mobileqq", sent.getPackage());
            assertEquals(str(R.string.app_name), sent.getStringExtra(QQShare.SHARE_TO_QQ_TITLE));
            assertEquals(str(R.string.app_intro), sent.getStringExtra(QQShare.SHARE_TO_QQ_SUMMARY));
            assertEquals(URL, sent.getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
        }
        assertNotEquals(friend.getAction(), zone.getAction());
        assertEquals(LOGO, friend.getStringExtra(QQShare.SHARE_TO_QQ_IMAGE_URL));
        assertEquals(Arrays.asList(LOGO), zone.getStringArrayListExtra(QzoneShare.SHARE_TO_QQ_IMAGE_URL));
    }
}
