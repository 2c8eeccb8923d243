/*
 * Robolectric tests of the health article screens reached from the main screen's fourth tab: a
 * category view whose pages are RecyclerView lists, the detail screen, search, keyword lists,
 * offline behavior, plus direct calls to HealthApi. Requests go to stub servers.
 * StubServers.forcedStatus forces an HTTP status and HealthServer.breakBody breaks the body. Both
 * are static, so @After resets them for the next test. Loading is asynchronous, so helpers poll
 * with waitFor and settle instead of asserting at once. Rows are scrolled into view before lookup
 * because RecyclerView only binds rows near the screen.
 */
package com.cyvono.uojfwrg.fragment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.AppTest;
import com.cyvono.uojfwrg.MainActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.api.HealthApi;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.ResultCallback;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubs.server.HealthServer;
import stubs.server.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: health articles by category, detail, search, keyword lists, no network; HealthApi's rules. */
public class HealthArticlesTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void launcherState() {
        // What LogoActivity sets before the home screen: the screen width and the image folder;
        // and the period settings the first-run setup stores (the home page needs them).
        asAfterLogo();
        // A TemporaryFolder is removed after each test, so images saved by one test cannot satisfy
        // another.
        GlobalState.imagePath = tmp.getRoot().getPath() + "/";
        settings(new LocalDate(2024, 5, 1), 28, 5);
    }

    @After
    public void serverBack() {
        // Zero forces no status and a null breakBody leaves the stub's body intact, which is how
        // every test expects to start.
        StubServers.forcedStatus = 0;
        HealthServer.breakBody = null;
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first search: the view itself if it matches, otherwise the first match in child
        // order, or null when none matches.
        if (cls.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** MainActivity with its 达人 tab tapped, once its first list has come; the category view it shows. */
    private static CosmetologyView talentTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(3).performClick();
        settle(200);
        CosmetologyView view = find(main.findViewById(R.id.main_viewpager), CosmetologyView.class);
        HealthyView1 first = page(view, 0);
        // The wait ends on rows or on the reload prompt, so the helper works both online and after
        // offline().
        assertTrue(waitFor(() -> count(first) > 0 || shown(first.findViewById(R.id.tvReload))));
        return view;
    }

    /** Taps tab `i` of the category view and returns its page. */
    private static HealthyView1 tab(CosmetologyView v, int i) {
        ((ViewGroup) ((ViewGroup) v.findViewById(R.id.reduceTabs)).getChildAt(0)).getChildAt(i).performClick();
        settle(200);
        return page(v, i);
    }

    /** Page `i` of the category view (the pager's children change order as pages come and go). */
    @SuppressWarnings("unchecked")
    private static HealthyView1 page(CosmetologyView v, int i) {
        try {
            // The field is read by name through reflection, so renaming it in CosmetologyView
            // breaks every test that calls page().
            java.lang.reflect.Field f = CosmetologyView.class.getDeclaredField("pages");
            f.setAccessible(true);
            return (HealthyView1) ((List<View>) f.get(v)).get(i);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView rows(HealthyView1 page) {
        return page.findViewById(R.id.goods_list);
    }

    private static int count(HealthyView1 page) {
        return rows(page).getAdapter().getItemCount();
    }

    private static void waitCount(HealthyView1 page, int n) {
        // The failure message shows the count at the moment of the check; the extra settle lets
        // the new rows lay out before they are read.
        assertTrue("rows " + count(page) + " != " + n, waitFor(() -> count(page) == n));
        settle(100);
    }

    private static void scrollToEnd(HealthyView1 page) {
        // The long scroll is meant to reach the bottom and trigger a load-more; settle(1500) lets
        // the smooth scroll and its request finish.
        rows(page).smoothScrollBy(0, 20000);
        settle(1500);
    }

    private static String rowTitle(HealthyView1 page, int pos) {
        // findViewHolderForAdapterPosition gives null for a row that is not bound, so the row is
        // scrolled into view first.
        rows(page).scrollToPosition(pos);
        settle(100);
        return ((TextView) rows(page).findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Taps a row's image, as a user opens an article; the started screen. */
    private static HealthyDetailActivity openRow(HealthyView1 page, int pos) {
        rows(page).scrollToPosition(pos);
        settle(100);
        // The tap goes to the row's imgBagua image, which is where the test opens an article.
        rows(page).findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.imgBagua).performClick();
        return startNext(HealthyDetailActivity.class);
    }

    private static <T extends Activity> T startNext(Class<T> cls) {
        Intent i = nextStarted();
        // The target is checked before starting, so a wrong screen fails with both class names
        // instead of a cast error.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    /** A click after the 500 ms that DebouncedClickListener drops. */
    private static void tap(View v) throws InterruptedException {
        // 520 ms leaves a 20 ms margin past the debounce window.
        Thread.sleep(520);
        v.performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity check sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    private static void waitDetail(HealthyDetailActivity d) {
        TextView content = d.findViewById(R.id.tvHealthyContent);
        // A detail load is done when content text arrives or the error view shows, so one helper
        // serves both success and failure.
        assertTrue(waitFor(() -> content.getText().length() > 0 || shown(d.findViewById(R.id.detail_webview_error))));
        settle(100);
    }

    private static List<String> searchTitles(HealthySearchActivity s) {
        ListView lv = s.findViewById(R.id.lvRecommend);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            // Only article entities are collected; any other item in the adapter is skipped.
            if (o instanceof com.cyvono.uojfwrg.model.HealthyEntity) {
                out.add(((com.cyvono.uojfwrg.model.HealthyEntity) o).title);
            }
        }
        return out;
    }

    /** The search list shows its header 暂无此类健康知识. */
    private static boolean emptyShown(HealthySearchActivity s) {
        TextView empty = s.findViewById(R.id.tvGoodsNull);
        // The view may be missing or hidden, and either case counts as not shown.
        return empty != null && empty.isShown() && "暂无此类健康知识".equals(empty.getText().toString());
    }

    private static String call(Consumer<ResultCallback> request) {
        String[] out = {null};
        // A one-slot array lets the lambda store the answer; null marks "no answer yet", so the
        // wait ends on the first callback.
        request.accept(r -> out[0] = r.toString());
        assertTrue(waitFor(() -> out[0] != null));
        return out[0];
    }

    // ---- jobs ----

    @Test
    public void categoryTabsListPageRefreshAndStopAtTheEnd() {
        CosmetologyView view = talentTab(start(MainActivity.class));
        HealthyView1 emotion = tab(view, 0);
        // The first page holds 5 rows.
        waitCount(emotion, 5);
        assertEquals("恋爱中如何好好沟通", rowTitle(emotion, 0));

        // a load-more that fails is asked again at the next scroll to the end
        StubServers.forcedStatus = 500;
        scrollToEnd(emotion);
        // The failed load-more shows 服务器异常 and adds no rows.
        assertTrue(waitFor(() -> "服务器异常".equals(toast())));
        StubServers.forcedStatus = 0;
        scrollToEnd(emotion);
        // The retried load-more appends the 2-row second page: 5 + 2 = 7.
        waitCount(emotion, 7);
        assertEquals("异地恋怎样维持感情", rowTitle(emotion, 6));

        scrollToEnd(emotion);
        settle(1000);
        assertEquals(7, count(emotion));
        // Past the last page the count stays 7, and the latest toast is still the one from the
        // forced failure, so the end of the list adds no message of another text.
        assertEquals("服务器异常", toast());

        emotion.onRefresh();
        // A refresh goes back to the first page alone, 5 rows.
        waitCount(emotion, 5);

        HealthyView1 slim = tab(view, 1);
        waitCount(slim, 3);
        // Each tab keeps its own list: tab 1 shows 3 rows of its own category.
        assertEquals("经期前后怎样安排运动", rowTitle(slim, 0));
    }

    @Test
    public void articleDetailShowsTextImageKeywordsAndRetriesAfterAnError() throws Exception {
        HealthyView1 emotion = tab(talentTab(start(MainActivity.class)), 0);
        waitCount(emotion, 5);

        HealthyDetailActivity d = openRow(emotion, 0);
        waitDetail(d);
        assertEquals("两性情感", ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("恋爱中如何好好沟通", ((TextView) d.findViewById(R.id.tvHealthyTitle)).getText().toString());
        Spanned content = (Spanned) ((TextView) d.findViewById(R.id.tvHealthyContent)).getText();
        assertTrue(content.toString().contains("吵架时先说感受"));
        ImageSpan[] images = content.getSpans(0, content.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertTrue(images[0].getDrawable().getBounds().width() > 0);
        // The keyword row starts with a label, then one chip per keyword, with " | " after every
        // chip but the last.
        assertEquals("[关键词：, 两性 | , 沟通]", texts(d.findViewById(R.id.layoutKey)).toString());

        StubServers.forcedStatus = 500;
        HealthyDetailActivity failed = openRow(emotion, 1);
        waitDetail(failed);
        // A forced 500 shows the error view and hides the content layout.
        assertTrue(shown(failed.findViewById(R.id.detail_webview_error)));
        assertFalse(shown(failed.findViewById(R.id.layoutContent)));

        StubServers.forcedStatus = 0;
        // tap() waits out the debounce; the retry then loads row 1's article into the same screen
        // and hides the error view.
        tap(failed.findViewById(R.id.detail_error_refresh));
        TextView text = failed.findViewById(R.id.tvHealthyContent);
        assertTrue(waitFor(() -> text.getText().toString().contains("一起做新的事情")));
        assertFalse(shown(failed.findViewById(R.id.detail_webview_error)));
    }

    @Test
    public void aPictureThatFailsIsFetchedAgainWithTheSameText() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions from any thread are collected, so a crash during the image retries fails the
        // test; the previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            HealthServer.breakBody = "noimg";
            HealthyView1 emotion = tab(talentTab(start(MainActivity.class)), 0);
            waitCount(emotion, 5);
            HealthyDetailActivity d = openRow(emotion, 0);
            java.lang.reflect.Field retries = HealthyDetailActivity.class.getDeclaredField("retryCount");
            retries.setAccessible(true);
            assertTrue(waitFor(() -> {
                try {
                    // retryCount is private, so it is read by reflection; the test waits until the
                    // failing picture has been requested again up to a count of 3.
                    return retries.getInt(d) == 3;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }));
            TextView text = d.findViewById(R.id.tvHealthyContent);
            // After the retries the same article text is still shown.
            assertTrue(waitFor(() -> text.getText().toString().contains("吵架时先说感受")));
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void searchFromTheTalentTab() throws Exception {
        CosmetologyView view = talentTab(start(MainActivity.class));
        // The search icon of the 达人 page (the 呵护 page has an imgRight of its own).
        ((View) view.getParent().getParent()).findViewById(R.id.imgRight).performClick();
        HealthySearchActivity s = startNext(HealthySearchActivity.class);

        ViewGroup hot = s.findViewById(R.id.layoutHot);
        // 13 hot keywords are shown; child 4 is 避孕, and tapping it lists its 2 articles.
        assertEquals(13, hot.getChildCount());
        TextView contraception = (TextView) hot.getChildAt(4);
        assertEquals("避孕", contraception.getText().toString());
        contraception.performClick();
        assertTrue(waitFor(() -> searchTitles(s).size() == 2));
        assertEquals("[正确认识安全期避孕, 常见避孕方式的比较]", searchTitles(s).toString());

        EditText input = s.findViewById(R.id.etSearch);
        input.setText("痛经");
        tap(s.findViewById(R.id.tvSearch));
        assertTrue(waitFor(() -> searchTitles(s).equals(List.of("痛经时可以怎样缓解"))));

        input.setText("火星");
        tap(s.findViewById(R.id.tvSearch));
        assertTrue(waitFor(() -> searchTitles(s).isEmpty() && emptyShown(s)));

        // Input made only of spaces is rejected with a toast instead of being searched.
        input.setText("  ");
        tap(s.findViewById(R.id.tvSearch));
        assertEquals("请输入搜索关键词", toast());
    }

    @Test
    public void keywordChipListsItsArticlesAndOpensThem() throws Exception {
        HealthyView1 privateTab = tab(talentTab(start(MainActivity.class)), 2);
        waitCount(privateTab, 3);
        HealthyDetailActivity d = openRow(privateTab, 0);
        waitDetail(d);
        // Child 0 is the label, so child 2 is the second keyword chip.
        TextView chip = (TextView) ((ViewGroup) d.findViewById(R.id.layoutKey)).getChildAt(2);
        assertEquals("生理期 | ", chip.getText().toString());
        chip.performClick();
        // Tapping a chip finishes the detail screen and opens the keyword list.
        assertTrue(d.isFinishing());

        HealthyKeyctivity k = startNext(HealthyKeyctivity.class);
        assertEquals("生理期", ((TextView) k.findViewById(R.id.tvTitle)).getText().toString());
        ListView lv = k.findViewById(R.id.goods_list);
        // 4 results plus one footer row make an adapter count of 5.
        assertTrue(waitFor(() -> lv.getAdapter().getCount() == 4 + 1));
        settle(100);
        assertTrue(texts(lv).contains("经期前后怎样安排运动"));
        // the footer row below the results opens nothing
        lv.performItemClick(lv.getChildAt(4), 4, 4);
        assertEquals(null, nextStarted());

        // A result can belong to another category; its detail shows that category's name, 减肥塑身.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        HealthyDetailActivity slim = startNext(HealthyDetailActivity.class);
        waitDetail(slim);
        assertEquals("减肥塑身", ((TextView) slim.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("经期前后怎样安排运动", ((TextView) slim.findViewById(R.id.tvHealthyTitle)).getText().toString());
    }

    @Test
    public void withoutNetworkEachScreenShowsItsError() throws Exception {
        // This tab is loaded while still online, so its page is cached for the offline part.
        HealthyView1 slim = tab(talentTab(start(MainActivity.class)), 1);
        waitCount(slim, 3);

        offline();
        // A new main screen started offline shows 网络异常 and the reload prompt with no rows on the
        // first tab.
        CosmetologyView view = talentTab(start(MainActivity.class));
        HealthyView1 emotion = page(view, 0);
        assertTrue(waitFor(() -> "网络异常".equals(toast())));
        assertTrue(shown(emotion.findViewById(R.id.tvReload)));
        assertEquals(0, count(emotion));
        // 瘦身 was loaded before: its tab shows the cached page without the network.
        HealthyView1 cached = tab(view, 1);
        assertEquals(3, count(cached));

        HealthyDetailActivity d = openRow(cached, 0);
        waitDetail(d);
        // Offline, the detail screen cannot load and shows its error view.
        assertTrue(shown(d.findViewById(R.id.detail_webview_error)));

        ((View) view.getParent().getParent()).findViewById(R.id.imgRight).performClick();
        HealthySearchActivity s = startNext(HealthySearchActivity.class);
        ((EditText) s.findViewById(R.id.etSearch)).setText("避孕");
        tap(s.findViewById(R.id.tvSearch));
        // Offline search ends on the empty header rather than a toast.
        assertTrue(waitFor(() -> emptyShown(s)));

        // The keyword list is started directly with a KEY_WORDS extra; offline it shows the reload
        // prompt and the 网络异常 toast.
        HealthyKeyctivity k = start(HealthyKeyctivity.class, new Intent(RuntimeEnvironment.getApplication(), HealthyKeyctivity.class).putExtra("KEY_WORDS", "避孕"));
        assertTrue(waitFor(() -> shown(k.findViewById(R.id.tvReload))));
        assertEquals("网络异常", toast());
    }

    // ---- HealthApi's rules ----

    @Test
    public void healthApiAnswersMinusOneForAnythingButGzipJsonOf200() {
        // Every failure reaches the callback as the string "-1": here a forced 500, then a plain
        // body, then a body that is not JSON.
        StubServers.forcedStatus = 500;
        assertEquals("-1", call(c -> HealthApi.loadByClass(c, 1, 13)));
        StubServers.forcedStatus = 0;

        HealthServer.breakBody = "plain";
        assertEquals("-1", call(c -> HealthApi.loadByKeyword(c, 1, "避孕")));
        HealthServer.breakBody = "notjson";
        assertEquals("-1", call(c -> HealthApi.loadByInputWord(c, 1, "避孕")));
        assertEquals("-1", call(c -> HealthApi.loadDetail(c, 104)));
        HealthServer.breakBody = null;

        // a typed word travels encoded, spaces included
        assertTrue(call(c -> HealthApi.loadByInputWord(c, 1, "两性 沟通")).contains("异地恋怎样维持感情"));
        // An unknown article id also answers "-1", while a known id returns its text.
        assertEquals("-1", call(c -> HealthApi.loadDetail(c, 999)));
        assertTrue(call(c -> HealthApi.loadDetail(c, 104)).contains("安全期并不绝对安全"));
    }

    @Test
    public void emptyPagesAtTheEnd() {
        // Page 2 of category 13 is its last page with content.
        String page2 = call(c -> HealthApi.loadByClass(c, 2, 13));
        assertTrue(page2.contains("异地恋怎样维持感情"));
        // Past the end a category answers "-1" and keeps the last page in its cache.
        assertEquals("-1", call(c -> HealthApi.loadByClass(c, 3, 13)));
        // The failed page 3 does not overwrite the cache: "last_healthy_13" still holds page 2's
        // answer.
        assertEquals(page2, SharedPrefsUtil.getString(RuntimeEnvironment.getApplication(), "last_healthy_13"));
        // Keyword and search lists answer an empty array.
        assertEquals("[]", call(c -> HealthApi.loadByKeyword(c, 2, "避孕")));
        assertEquals("[]", call(c -> HealthApi.loadByInputWord(c, 1, "火星")));
    }
}
