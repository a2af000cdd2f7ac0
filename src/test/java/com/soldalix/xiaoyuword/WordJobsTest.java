package com.soldalix.xiaoyuword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soldalix.xiaoyuword.standin.StandInServer;
import com.soldalix.xiaoyuword.utils.UiUtils;
import com.soldalix.xiaoyuword.utils.constant.MyConstants;
import com.soldalix.xiaoyuword.view.activity.MainActivity;
import com.soldalix.xiaoyuword.view.activity.VocabularyListActivity;
import com.soldalix.xiaoyuword.view.activity.WordDetailActivity;
import com.soldalix.xiaoyuword.view.activity.WordSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

/** Jobs 4-8: recommended books, classify tab, vocabulary paging, word search, word detail. */
public class WordJobsTest extends AppTestBase {

    /** The pictures of RECOMMEND_TYPE's titles, in its order. */
    private static final int[] PICTURES = {R.drawable.ic_main_recommend_rmyx, R.drawable.ic_main_recommend_yxlm,
            R.drawable.ic_main_recommend_zqfs, R.drawable.ic_main_recommend_kybb, R.drawable.ic_main_recommend_bec_middle,
            R.drawable.ic_main_recommend_bec_advanced, R.drawable.ic_main_recommend_ljbb,
            R.drawable.ic_main_recommend_sjbb, R.drawable.ic_main_recommend_cryy};

    @Test
    public void homeShowsTheNineRecommendedBooksInOrderAndATapOpensTheirList() {
        MainActivity main = startMain();
        RecyclerView rv = main.findViewById(R.id.rv_home_page_recommend_book_content);
        waitUntil("books", () -> count(rv) > 0);
        assertEquals(9, count(rv));
        for (int i = 0; i < 9; i++) {
            View row = row(rv, i);
            assertEquals(MyConstants.RECOMMEND_TYPE[i], text(row.findViewById(R.id.actv_item_recommend_titleContent)));
            ImageView iv = row.findViewById(R.id.iv_item_recommend_bg);
            waitUntil("picture " + i, () -> iv.getDrawable() != null);
            assertEquals(centre(BitmapFactory.decodeResource(main.getResources(), PICTURES[i])),
                    centre(((BitmapDrawable) iv.getDrawable()).getBitmap()));
        }
        row(rv, 3).performClick();
        idle();
        assertEquals("201", shadowOf(main).getNextStartedActivity().getStringExtra("sendSelectClassId"));
    }

    @Test
    public void homePlacesTheBooksItGetsInTheirOrder() throws Exception {
        Field field = StandInServer.class.getDeclaredField("data");
        field.setAccessible(true);
        JsonObject data = (JsonObject) field.get(null);
        JsonArray all = data.getAsJsonArray("recommend");
        JsonArray two = new JsonArray(); // 成人英语 (the ninth title), then 六级必备 (the seventh)
        two.add(all.get(0));
        two.add(all.get(2));
        data.add("recommend", two);
        try {
            RecyclerView rv = startMain().findViewById(R.id.rv_home_page_recommend_book_content);
            waitUntil("books", () -> count(rv) > 0);
            assertEquals(2, count(rv));
            assertEquals("六级必备", text(row(rv, 0).findViewById(R.id.actv_item_recommend_titleContent)));
            assertEquals("成人英语", text(row(rv, 1).findViewById(R.id.actv_item_recommend_titleContent)));
        } finally {
            data.add("recommend", all);
        }
    }

    @Test
    public void classifyTabShowsTintedGridsWithBrokenNamesAndATapOpensTheList() {
        MainActivity main = startMain();
        selectTab(main, 1);
        RecyclerView rv = main.findViewById(R.id.rv_classify_content);
        waitUntil("classes", () -> count(rv) == 4);
        int[] tints = {R.color.classify_bg1_418FFB, R.color.classify_bg2_BC5CF1,
                R.color.classify_bg3_00CECB, R.color.classify_bg4_FEB215};
        String[] names = {"核心\n词汇", "2013考研\n大纲新增", "三年级\n上册", "雅思词汇"};
        for (int r = 0; r < 4; r++) {
            RecyclerView grid = row(rv, r).findViewById(R.id.rv_item_classify_title_content);
            assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            View cell = row(grid, r == 1 ? 1 : 0);
            assertEquals(names[r], text(cell.findViewById(R.id.actv_item_classify_content)));
            assertEquals(new PorterDuffColorFilter(UiUtils.getColor(tints[r]), PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) cell.findViewById(R.id.iv_item_classify_bg)).getColorFilter());
        }
        assertEquals("考研词汇", text(row(rv, 1).findViewById(R.id.actv_item_classify_title_name)));
        row(row(rv, 0).findViewById(R.id.rv_item_classify_title_content), 0).performClick();
        idle();
        assertEquals("601", openNext(main, VocabularyListActivity.class).getIntent().getStringExtra("sendSelectClassId"));
    }

    @Test
    public void vocabularyListLoadsPagesOfTwentyUntilTheEnd() {
        MainActivity main = startMain();
        RecyclerView books = main.findViewById(R.id.rv_home_page_recommend_book_content);
        waitUntil("books", () -> count(books) == 9);
        row(books, 6).performClick(); // 六级必备: class 601, 42 words
        idle();
        VocabularyListActivity list = openNext(main, VocabularyListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_vocabulary_content);
        waitUntil("page 1", () -> count(rv) == 20);
        scrollToEnd(rv);
        waitUntil("page 2", () -> count(rv) == 40);
        scrollToEnd(rv);
        waitUntil("page 3", () -> count(rv) == 42);
        assertEquals("distinguish", text(row(rv, 41).findViewById(R.id.actv_item_vocabulary_name)));
        assertNull(lastToast());
        scrollToEnd(rv);
        assertEquals("数据已经全部加载完毕", lastToast());
        row(rv, 41).performClick();
        idle();
        assertEquals(42, openNext(list, WordDetailActivity.class).getIntent().getIntExtra("sendWordInfo", 0));
    }

    @Test
    public void searchFindsWordsByTheirFirstLettersAndATapOpensTheDetail() throws InterruptedException {
        WordSearchActivity search = openSearch();
        RecyclerView rv = search.findViewById(R.id.rv_word_search_content);
        type(search, "a"); // typed letter by letter: the answer for "a" is dropped
        type(search, "ab");
        waitUntil("results", () -> count(rv) >= 5);
        Thread.sleep(300); // lets a late answer arrive
        idle();
        assertEquals(5, count(rv));
        assertNull(lastToast());
        assertEquals("abstract", text(row(rv, 4).findViewById(R.id.actv_item_word_search_name)));
        row(rv, 4).performClick();
        idle();
        assertEquals(5, shadowOf(search).getNextStartedActivity().getIntExtra("sendWordInfo", 0));
        click(search, R.id.actv_top_searchBar_cancelBtn);
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchRefusesNonLettersAndEmptiedTextEmptiesTheList() throws InterruptedException {
        WordSearchActivity search = openSearch();
        RecyclerView rv = search.findViewById(R.id.rv_word_search_content);
        type(search, "a");
        waitUntil("answer", () -> count(rv) == 20);
        type(search, "");
        assertEquals(0, count(rv));
        type(search, "ab");
        type(search, ""); // before the answer for "ab" arrives
        Thread.sleep(300);
        idle();
        assertEquals(0, count(rv));
        type(search, "中");
        assertEquals("请输入要搜索的单词", lastToast());
        assertFalse("nothing sent", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailShowsNameAndMeaningsAndPlaysTheSound() {
        WordDetailActivity detail = openDetail("challenge");
        assertEquals("n. 挑战\nv. 向…挑战\n", text(detail.findViewById(R.id.actv_word_detail_translate)));
        View pronounce = detail.findViewById(R.id.aciv_word_detail_pronounce);
        assertTrue(shown(pronounce));
        DataSource sound = DataSource.toDataSource(UiUtils.getString(R.string.server_url) + "files/challenge.wav");
        ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        pronounce.performClick();
        idle();
        assertEquals(sound, player[0].getDataSource());
        assertTrue(player[0].isReallyPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }

    @Test
    public void detailHidesThePronounceButtonWithoutASound() {
        WordDetailActivity detail = openDetail("ability");
        assertFalse(shown(detail.findViewById(R.id.aciv_word_detail_pronounce)));
    }

    private static WordSearchActivity openSearch() {
        MainActivity main = startMain();
        click(main, R.id.actv_home_page_lockForWord);
        return openNext(main, WordSearchActivity.class);
    }

    /** Searches the word, taps the one result and waits for its detail. */
    private static WordDetailActivity openDetail(String word) {
        WordSearchActivity search = openSearch();
        RecyclerView rv = search.findViewById(R.id.rv_word_search_content);
        type(search, word);
        waitUntil("result", () -> count(rv) == 1);
        row(rv, 0).performClick();
        idle();
        WordDetailActivity detail = openNext(search, WordDetailActivity.class);
        waitUntil("detail", () -> text(detail.findViewById(R.id.actv_word_detail_name)).equals(word));
        return detail;
    }

    private static void type(WordSearchActivity search, String s) {
        ((EditText) search.findViewById(R.id.acet_top_searchBar_searchContent)).setText(s);
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Brings item i on screen, lays the list out and returns the item's view. */
    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** Flings to the last item as a user would; the list reports idle once it stops. */
    private static void scrollToEnd(RecyclerView rv) {
        row(rv, 0);
        rv.smoothScrollToPosition(count(rv) - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
