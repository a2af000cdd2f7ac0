package com.soldalix.xiaoyuword;

import static com.soldalix.xiaoyuword.WordJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.soldalix.xiaoyuword.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the translate tab, its four checks, and a request the translation service refuses. */
public class TranslateTest extends AppTestBase {

    @Test
    public void translatesChineseToEnglishAndAfterTheSwitchEnglishToChinese() {
        MainActivity main = openTranslate();
        translate(main, "你好");
        waitUntil("translation", () -> shown(main.findViewById(R.id.cl_translate_result_content)));
        assertEquals("你好", text(main.findViewById(R.id.actv_translate_originContent)));
        assertEquals("hello\nhi", text(main.findViewById(R.id.actv_translate_translateContent)));
        click(main, R.id.aciv_translate_switchBtn);
        assertEquals("英文", text(main.findViewById(R.id.actv_translate_fromLanguage)));
        assertEquals("中文", text(main.findViewById(R.id.actv_translate_toLanguage)));
        translate(main, "Apple");
        waitUntil("translation", () -> text(main.findViewById(R.id.actv_translate_translateContent)).equals("苹果"));
        assertEquals("Apple", text(main.findViewById(R.id.actv_translate_originContent)));
    }

    /** Empty, too long (checked before the language), English source, Chinese source: a toast each, nothing sent. */
    @Test
    public void theFourChecksRefuseInOrderWithTheirToasts() {
        MainActivity main = openTranslate();
        String[] input = {"", chars('a', 101), "hello", "你好"};
        String[] toast = {"请输入搜索内容", "内容过长请缩减搜索内容", "请输入待翻译的中文内容", "请输入正确的单词内容"};
        for (int i = 0; i < input.length; i++) {
            if (i == 3) {
                click(main, R.id.aciv_translate_switchBtn);
            }
            translate(main, input[i]);
            assertEquals(toast[i], lastToast());
            assertFalse("nothing sent", ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** 100 characters pass the length check; the service refuses the text, and nothing is shown. */
    @Test
    public void aRefusedTranslationShowsNoResult() {
        MainActivity main = openTranslate();
        translate(main, chars('中', 100));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue("sent", progress.isShowing());
        waitUntil("refusal", () -> !progress.isShowing());
        assertFalse(shown(main.findViewById(R.id.cl_translate_result_content)));
        assertNull(lastToast());
    }

    /** Main screen on the translate tab, after the home page's own request has been answered. */
    private static MainActivity openTranslate() {
        MainActivity main = startMain();
        waitUntil("home", () -> !ShadowDialog.getLatestDialog().isShowing());
        selectTab(main, 2);
        return main;
    }

    private static void translate(MainActivity main, String s) {
        ((EditText) main.findViewById(R.id.acet_translate_translateContent)).setText(s);
        main.findViewById(R.id.actv_translate_translateBtn).performClick(); // no idle: the answer must not come yet
    }

    private static String chars(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }
}
