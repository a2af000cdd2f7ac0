/*
 * Drives the app from its launcher screen to the main screen under Robolectric and prints what a
 * user would see. The StandInServer is started on the port named in server_url, so the app's
 * requests reach it. Each step idles the main looper so delayed work and network answers get
 * delivered before the views are read. The output is plain text: the tab labels with the selected
 * one in brackets, the resumed page, and the recommended book titles.
 */
package com.soldalix.xiaoyuword;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soldalix.xiaoyuword.standin.StandInServer;
import com.soldalix.xiaoyuword.view.activity.MainActivity;
import com.soldalix.xiaoyuword.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The start: runs the launcher WelcomeActivity under Robolectric (through the manifest and the
 * Application class) against the stand-in server, allows the permissions it asks for as a user
 * would, and prints what the main screen shows after the 1 s delay.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start(Uri.parse(XYWordApplication.getContext().getString(R.string.server_url)).getPort());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity shadowWelcome = shadowOf(welcome);
        // Null when the welcome screen asked for nothing, for example when the permissions are
        // already held.
        ShadowActivity.PermissionsRequest request = shadowWelcome.getLastRequestedPermission();
        if (request != null) {
            System.out.println("Permissions asked: " + String.join(", ", request.requestedPermissions) + " -> allow");
            // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
            // every permission reads as allowed.
            int[] grants = new int[request.requestedPermissions.length];
            // Granting in the application shadow as well as in the callback keeps later permission
            // checks consistent with the reported result.
            shadowOf(welcome.getApplication()).grantPermissions(request.requestedPermissions);
            welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Pops the intent WelcomeActivity started after its delay; passing it on gives
        // MainActivity the same extras a real launch would.
        Intent next = shadowWelcome.getNextStartedActivity();
        System.out.println("Welcome finished: " + welcome.isFinishing() + ", opened: " + next.getComponent().getShortClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // About two seconds of real time, so answers produced on OkHttp threads can be posted to
        // and run on the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TabLayout tabs = main.findViewById(R.id.tl_main_bottom_bar);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.actv_main_bottomBar_item_content);
            labels.append(i == tabs.getSelectedTabPosition() ? "[" + label.getText() + "]" : label.getText()).append("  ");
        }
        System.out.println("Main screen tabs: " + labels.toString().trim());
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) {
                System.out.println("Page shown: " + page.getClass().getSimpleName());
            }
        }
        RecyclerView books = main.findViewById(R.id.rv_home_page_recommend_book_content);
        StringBuilder titles = new StringBuilder();
        // getChildCount counts only the laid-out rows, so the printout lists the visible titles,
        // not the whole adapter.
        for (int i = 0; i < books.getChildCount(); i++) {
            titles.append(((TextView) books.getChildAt(i).findViewById(R.id.actv_item_recommend_titleContent)).getText()).append("  ");
        }
        System.out.println("Recommended books: " + titles.toString().trim());
    }
}
