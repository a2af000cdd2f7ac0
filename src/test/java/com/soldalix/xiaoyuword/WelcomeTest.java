package com.soldalix.xiaoyuword;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.soldalix.xiaoyuword.view.activity.MainActivity;
import com.soldalix.xiaoyuword.view.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Job 1: the start checks its five permissions and opens the main screen after 1 s. */
public class WelcomeTest extends AppTestBase {

    private static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.READ_PHONE_STATE"};

    private static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void allGrantedAtOnceOpensMainAfterOneSecond() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(shadowOf(welcome).getLastRequestedPermission());
        waitMs(900);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        waitMs(100);
        openNext(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void missingPermissionsAreRequestedAndAllowingOpensMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[5]);
        waitMs(1000);
        openNext(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aDenialShowsTheToastAndStays() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        shadowOf(welcome).getNextStartedActivity(); // the permission dialog
        int[] grants = new int[5];
        grants[4] = PackageManager.PERMISSION_DENIED;
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        waitMs(2000);
        assertEquals("权限请求失败请进入设置界面授权", lastToast());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
    }
}
