/*
 * Checks the main screen: bottom tabs switching pages and background colours, the home banner's
 * count and timing, the more button, and the About screen. The shown page is found by looking for
 * the resumed fragment, not by pager position alone. Time is moved forward with the main looper's
 * idleFor, so the banner ticks are checked exactly.
 */
package com.soldalix.xiaoyuword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.soldalix.xiaoyuword.view.activity.AboutActivity;
import com.soldalix.xiaoyuword.view.activity.MainActivity;
import com.soldalix.xiaoyuword.view.fragment.ClassifyFragment;
import com.soldalix.xiaoyuword.view.fragment.HomePageFragment;
import com.soldalix.xiaoyuword.view.fragment.SelfFragment;
import com.soldalix.xiaoyuword.view.fragment.TranslateFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Jobs 2, 3 and 15: the main screen's tabs, the home banner, and the About screen. */
public class MainScreenTest extends AppTestBase {

    /**
     * Returns the class of the first resumed fragment, or null when none is resumed; that is the
     * page the user sees.
     */
    private static Class<?> shownPage(MainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return page.getClass();
            }
        }
        return null;
    }

    private static int background(MainActivity main) {
        // The background is expected to be a ColorDrawable; its colour is what changes with the
        // selected tab.
        return ((ColorDrawable) main.findViewById(R.id.ll_main_content).getBackground()).getColor();
    }

    @Test
    public void tabsShowTheirPagesAndThemes() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tl_main_bottom_bar);
        ViewPager2 pager = main.findViewById(R.id.vp2_main_content);
        String[] labels = {"首页", "分类", "翻译", "我的"};
        Class<?>[] pages = {HomePageFragment.class, ClassifyFragment.class, TranslateFragment.class, SelfFragment.class};
        int blue = main.getResources().getColor(R.color.main_theme_color_58B6FF);
        // Home and self use the blue theme, classify and translate use white.
        int[] backgrounds = {blue, Color.WHITE, Color.WHITE, blue};
        assertEquals(4, tabs.getTabCount());
        // Swiping is off, so pages change only through the tabs.
        assertFalse(pager.isUserInputEnabled());
        assertEquals(HomePageFragment.class, shownPage(main));
        // Starts at 1 because tab 0 is already selected and selecting it would change nothing;
        // ending on 0 checks the way back to home.
        for (int i : new int[]{1, 2, 3, 0}) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            assertEquals(labels[i], ((TextView) tab.getCustomView().findViewById(R.id.actv_main_bottomBar_item_content)).getText());
            assertTrue(((ImageView) tab.getCustomView().findViewById(R.id.aciv_main_bottomBar_item_icon)).getDrawable() != null);
            tab.select();
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(pages[i], shownPage(main));
            assertEquals(backgrounds[i], background(main));
        }
        // A second trip round: pages come back as they were, the banner keeps its five pictures.
        for (int i : new int[]{1, 2, 3, 0}) {
            selectTab(main, i);
        }
        // After every page has been left and shown again, the banner still has five items instead
        // of gaining or losing any.
        assertEquals(5, ((ViewPager2) main.findViewById(R.id.vp2_home_page_banner_content)).getAdapter().getItemCount());
    }

    @Test
    public void pagesComeBackWhenTheMainScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i : new int[]{1, 2, 3, 0}) {
            selectTab(controller.get(), i);
        }
        // Recreation rebuilds the activity and its fragments; home must be shown again and the
        // tabs must still switch pages.
        MainActivity main = controller.recreate().get();
        idle();
        assertEquals(HomePageFragment.class, shownPage(main));
        selectTab(main, 2);
        assertEquals(TranslateFragment.class, shownPage(main));
    }

    @Test
    public void homeMoreButtonSwitchesToClassify() {
        MainActivity main = startMain();
        click(main, R.id.actv_home_page_moreBtn);
        // The more button on home selects tab 1, which also brings the white classify background.
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tl_main_bottom_bar)).getSelectedTabPosition());
        assertEquals(ClassifyFragment.class, shownPage(main));
        assertEquals(Color.WHITE, background(main));
    }

    @Test
    public void bannerAdvancesEveryFourSecondsAndWraps() {
        MainActivity main = startMain();
        ViewPager2 banner = main.findViewById(R.id.vp2_home_page_banner_content);
        assertEquals(5, banner.getAdapter().getItemCount());
        // The banner starts at item 3 of 5.
        assertEquals(3, banner.getCurrentItem());
        // At 3.9 s nothing has moved; the tick comes at exactly 4 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(3, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first tick goes from 3 to 1, not 4, which is the wrap the test name means; the next
        // tick 4 s later is a plain step to 2.
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(2, banner.getCurrentItem());
    }

    @Test
    public void aboutShowsTheVersionCodeAndUpdateToast() {
        MainActivity main = startMain();
        selectTab(main, 3);
        click(main, R.id.actv_self_item_about_content);
        AboutActivity about = openNext(main, AboutActivity.class);
        assertEquals("关于", ((TextView) about.findViewById(R.id.actv_title_content)).getText().toString());
        // The label is expected to show the version code 3.
        assertEquals("版本3", ((TextView) about.findViewById(R.id.actv_about_version)).getText().toString());
        click(about, R.id.actv_about_getNewVersion);
        assertEquals("您已是最新版本！", lastToast());
        click(about, R.id.aciv_back_btn);
        assertTrue(about.isFinishing());
    }
}
