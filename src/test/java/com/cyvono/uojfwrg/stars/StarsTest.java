/*
 * Tests the horoscope detail, the other topic pages MoreItemActivity opens, and the rules the
 * detail applies to cached data. Each test seeds the prefs file the star code uses, opens
 * MoreItemActivity with a type from 0 to 3, and for the detail waits for each tab's fetch from the
 * stub server before reading its labels and star levels. The six tabs are cached under today's
 * date, the sign and a suffix, which lets a second open show every tab with the service down.
 */
package com.cyvono.uojfwrg.stars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvono.uojfwrg.AppTest;
import com.cyvono.uojfwrg.MoreItemActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.ReduceDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.quavatra.starts.activity.ui.StarDetailView;
import com.quavatra.starts.data.StarDataService;
import com.quavatra.starts.util.PrefsHelper;
import com.quavatra.starts.view.StarLevelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubs.server.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the horoscope detail and the More topic pages (MoreItemActivity), and the rules of the star data. */
public class StarsTest extends AppTest {

    private static final String TODAY = StarDataService.getDate();

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences store() {
        return app().getSharedPreferences(PrefsHelper.FILE, Context.MODE_PRIVATE);
    }

    @Before
    public void today() {
        // The view empties the store on the first open of a day; mark the day as begun.
        PrefsHelper.putString(app(), "date", TODAY);
    }

    @After
    public void serverBack() {
        StubServers.forcedStatus = 0;
    }

    /** What the star card saves when sign `index` is picked. */
    private static void saveSign(String name, int index) {
        PrefsHelper.putString(app(), "select_stars", name);
        // The index picks the matching entry of each resource array, and is itself stored as a
        // string.
        PrefsHelper.putString(app(), "select_stars_date", app().getResources().getStringArray(R.array.stars_date)[index]);
        PrefsHelper.putString(app(), "select_stars_des", app().getResources().getStringArray(R.array.stars_point)[index]);
        PrefsHelper.putString(app(), "select_stars_index", index + "");
    }

    /**
     * Type 0 opens the horoscope detail, and types 1 to 3 open the trend, beauty and pregnancy
     * pages, as the titles checked below show.
     */
    static MoreItemActivity openMore(String type) {
        Intent i = new Intent(app(), MoreItemActivity.class);
        i.putExtra("more_item_type", type);
        return start(MoreItemActivity.class, i);
    }

    static StarDetailView detail(Activity a) {
        return (StarDetailView) ((FrameLayout) a.findViewById(R.id.layoutMoreItem)).getChildAt(0);
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    private static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    private static float level(View page, int id) {
        return ((StarLevelView) page.findViewById(id)).getRating();
    }

    /** Waits for the fetch of the shown tab to come back and the stars to fill in. */
    private static StarDetailView loaded(StarDetailView v) {
        // Loading has ended when the label is hidden (data shown) or shows the retry text (fetch
        // failed). settle(600) then lets the star levels finish filling.
        TextView loading = text(v, R.id.tvLoading);
        assertTrue(waitFor(() -> loading.getVisibility() == View.GONE
                || loading.getText().toString().equals(app().getString(R.string.stars_detail_load_again))));
        settle(600);
        return v;
    }

    private static StarDetailView select(StarDetailView v, int tab) {
        ((TabLayout) v.findViewById(R.id.starsTabs)).getTabAt(tab).select();
        return v;
    }

    /** The year page (its ids are its own). */
    private static View yearPage(StarDetailView v) {
        // The year page is found through tvYearAll's parent, so texts() reads that page alone.
        return (View) v.findViewById(R.id.tvYearAll).getParent();
    }

    @Test
    public void detailShowsTheSavedSignForEachPeriodRetriesAndReadsItsCache() {
        saveSign("金牛座", 1);
        MoreItemActivity a = openMore("0");
        StarDetailView v = detail(a);
        assertEquals("星座运势", text(a, R.id.tvTitle).getText().toString());
        assertEquals("金牛座", text(v, R.id.tvStarsName).getText().toString());
        assertEquals("4.20-5.20", text(v, R.id.tvDate).getText().toString());
        assertEquals(app().getResources().getStringArray(R.array.stars_point)[1], text(v, R.id.starsPoint).getText().toString());
        assertEquals(R.drawable.jinniuzuo, shadowOf(((ImageView) v.findViewById(R.id.imgStarsDetail)).getDrawable()).getCreatedFromResId());

        // Today's page comes first among the pager's pages, so its ids are found first.
        loaded(v);
        assertEquals(2.35f, level(v, R.id.rbTotalFortune), 0.06f);
        assertEquals(4.95f, level(v, R.id.rbWorkFortune), 0.06f);
        assertEquals("速配星座：处女座", text(v, R.id.tvMatchStars).getText().toString());
        assertEquals("幸运颜色：绿色", text(v, R.id.tvLuckyColor).getText().toString());
        assertEquals("幸运数字：2", text(v, R.id.tvLuckyNumber).getText().toString());
        assertEquals("金牛座今天整体运势上升，做事按计划进行，留意休息。", text(v, R.id.tvTodayContent).getText().toString());

        // Tab 2 (this week) starts a new fetch, which the loading text shows before it completes.
        select(v, 2);
        assertEquals("正在加载…", text(v, R.id.tvLoading).getText().toString());
        List<String> week = texts(loaded(v));
        assertTrue(week.contains("求职：本周机会较多，主动争取。"));
        assertTrue(week.contains("工作：本周进展积极。"));

        select(v, 5);
        List<String> year = texts(yearPage(loaded(v)));
        assertTrue(year.contains("金牛座今年整体运势上升。"));
        assertTrue(year.contains("今年事业积极。"));
        assertTrue(year.contains("翡翠"));

        // A failed fetch offers the retry text; tapping it loads again.
        StubServers.forcedStatus = 500;
        // Tab 4 (month) fails while the server is forced to 500. Clicking the retry label fetches
        // again once the server is back, and the label then hides.
        select(v, 4);
        TextView loading = text(v, R.id.tvLoading);
        loaded(v);
        assertEquals("加载失败，点击重新加载", loading.getText().toString());
        StubServers.forcedStatus = 0;
        loading.performClick();
        assertTrue(texts(loaded(v)).contains("本月感情小有波动。"));
        assertEquals(View.GONE, loading.getVisibility());

        // A second visit shows today from the cache, with the service down.
        StubServers.forcedStatus = 500;
        StarDetailView again = detail(openMore("0"));
        assertEquals(View.GONE, text(again, R.id.tvLoading).getVisibility());
        assertTrue(texts(again).contains("幸运颜色：绿色"));
    }

    @Test
    public void moreOpensTheWholeDescription() {
        saveSign("双鱼座", 11);
        StarDetailView v = detail(openMore("0"));
        TextView point = text(v, R.id.starsPoint);
        // The description is clipped to 3 lines until More lifts the limit.
        assertEquals(3, point.getMaxLines());
        text(v, R.id.tvStarsMore).performClick();
        assertEquals(Integer.MAX_VALUE, point.getMaxLines());
    }

    @Test
    public void withNoSavedSignTheDetailAsksForTheBlankNameAndOffersRetry() {
        // With no saved sign the name is blank, the fetch for it fails, and the retry text is left
        // showing.
        StarDetailView v = detail(openMore("0"));
        assertEquals("", text(v, R.id.tvStarsName).getText().toString());
        loaded(v);
        assertEquals("加载失败，点击重新加载", text(v, R.id.tvLoading).getText().toString());
    }

    @Test
    public void trendPageShowsTheFourHealthTabs() {
        MoreItemActivity a = openMore("1");
        assertEquals("潮流达人", text(a, R.id.tvTitle).getText().toString());
        TabLayout tabs = a.findViewById(R.id.reduceTabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("情感", tabs.getTabAt(0).getText().toString());
        assertEquals("保养", tabs.getTabAt(3).getText().toString());
    }

    /** Taps the row, checks what it starts and opens it: the detail shows the row's text. */
    private static void opensItsText(View row, int stringId, String title) {
        row.performClick();
        Intent i = nextStarted();
        assertEquals(ReduceDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(stringId, i.getIntExtra("tag", 0));
        assertEquals(title, i.getStringExtra("title"));
        ReduceDetailActivity d = start(ReduceDetailActivity.class, i);
        String body = app().getString(stringId);
        String shown = text(d, R.id.tvReduceDetail).getText().toString();
        // When the text resource contains the marker wtf, the shown text must begin with the part
        // before it. Otherwise the required prefix is empty, and only a non-empty text is checked.
        assertTrue(shown, shown.startsWith(body.contains("wtf") ? body.substring(0, body.indexOf("wtf")) : ""));
        assertTrue(shown, shown.length() > 0);
    }

    @Test
    public void beautyPageRowsOpenTheirTexts() throws InterruptedException {
        MoreItemActivity a = openMore("2");
        assertEquals("美容护肤", text(a, R.id.tvTitle).getText().toString());
        LinearLayout rows = a.findViewById(R.id.layoutCosmetology);
        // ids and titles line up with the rows, top to bottom.
        int[] ids = {R.string.dabaidoudou, R.string.douyinzoukai, R.string.gaobieheitou, R.string.hufubibei,
                R.string.meibaimiaozhao, R.string.meizhuangtieshi, R.string.qubandaren, R.string.shuichengmeiren};
        String[] titles = {"打败痘痘", "痘印走开", "告别黑头", "护肤必备", "美白妙招", "美妆贴士", "祛斑达人", "睡成美人"};
        assertEquals(8, rows.getChildCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(titles[i], ((TextView) rows.getChildAt(i)).getText().toString());
            opensItsText(rows.getChildAt(i), ids[i], titles[i]);
            Thread.sleep(510); // the rows' listener drops taps within 500 ms of the last
        }
    }

    @Test
    public void pregnancyPageTogglesItsRecipesAndOpensEveryTopic() {
        MoreItemActivity a = openMore("3");
        assertEquals("科学备孕", text(a, R.id.tvTitle).getText().toString());
        LinearLayout rows = a.findViewById(R.id.layoutPregnant);
        // Child 1 is the recipe group, hidden at first. Row 0 toggles it without starting any
        // screen.
        LinearLayout recipes = (LinearLayout) rows.getChildAt(1);
        assertEquals(View.GONE, recipes.getVisibility());
        rows.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, recipes.getVisibility());
        assertNull(nextStarted());

        String[] subTitles = {"宝宝6个月-1岁", "宝宝1岁-2岁", "宝宝2岁-3岁", "儿童饮食禁忌"};
        int[] subIds = {R.string.bb1, R.string.bb2, R.string.bb3, R.string.bb4};
        // Recipe entries sit at even indices of the group, and the topic rows follow the group
        // from index 2.
        for (int k = 0; k < 4; k++) {
            opensItsText(recipes.getChildAt(2 * k), subIds[k], subTitles[k]);
        }
        String[] titles = {"最佳生育年龄", "早孕反应", "孕前禁忌", "孕前检查", "产后恢复须知", "月子须知"};
        int[] ids = {R.string.bb5, R.string.bb6, R.string.bb7, R.string.bb8, R.string.bb9, R.string.bb10};
        for (int i = 0; i < 6; i++) {
            opensItsText(rows.getChildAt(i + 2), ids[i], titles[i]);
        }
        // A second tap on row 0 hides the group again.
        rows.getChildAt(0).performClick();
        assertEquals(View.GONE, recipes.getVisibility());
    }

    // ---- rules the views apply to the data ----

    private static final String[] SUFFIX = {"_today", "_tomorrow", "", "_nextweek", "_month", "_year"};

    @Test
    public void eachPeriodIsCachedUnderDateSignAndItsSuffix() {
        saveSign("狮子座", 4);
        StarDetailView v = detail(openMore("0"));
        loaded(v);
        // Every tab is selected and loaded in turn so that all six periods are fetched and cached.
        for (int tab = 1; tab < 6; tab++) {
            loaded(select(v, tab));
        }
        HashSet<String> keys = new HashSet<>();
        // SUFFIX lines up with the tabs: today, tomorrow, this week with no suffix, next week,
        // month and year.
        for (String s : SUFFIX) {
            keys.add(TODAY + "狮子座" + s);
        }
        assertTrue(store().getAll().keySet().containsAll(keys));
        // The week entry sits under date and sign alone and holds the weekly payload.
        assertTrue(store().getString(TODAY + "狮子座", "").contains("weekth"));

        // Each tab reads back the key it was cached under: with the service down all six still show.
        StubServers.forcedStatus = 500;
        StarDetailView again = detail(openMore("0"));
        // No tab shows loading, because each reads its cached key while the service is down.
        for (int tab = 0; tab < 6; tab++) {
            select(again, tab);
            assertEquals(View.GONE, text(again, R.id.tvLoading).getVisibility());
        }
        assertTrue(texts(again).containsAll(Arrays.asList("工作：本周进展上升。", "工作：下周进展小有波动。", "今年事业上升。")));
    }

    @Test
    public void percentsBecomeStarLevelsAndTheYearTextIsCutFromItsBrackets() {
        saveSign("处女座", 5);
        StubServers.forcedStatus = 500; // the cache alone feeds the view
        // Percents map to stars by dividing by 20: 100% gives 5, 50% gives 2.5, 20% gives 1, and
        // an empty value gives 0. The number field fills the lucky number.
        PrefsHelper.putString(app(), TODAY + "处女座_today",
                "{\"all\":\"100%\",\"health\":\"\",\"money\":\"50%\",\"love\":\"20%\",\"work\":\"0%\",\"number\":3}");
        PrefsHelper.putString(app(), TODAY + "处女座_year",
                "{\"mima\":[\"稳中有进\"],\"health\":[\"多运动\"],\"love\":[\"甜\"],\"finance\":[\"进账\"],\"career\":[\"升职\"],\"luckeyStone\":\"玉\"}");
        StarDetailView v = detail(openMore("0"));
        loaded(v);
        assertEquals(5f, level(v, R.id.rbTotalFortune), 0.01f);
        assertEquals(0f, level(v, R.id.rbHealthyFortune), 0.01f);
        assertEquals(2.5f, level(v, R.id.rbMoneyFortune), 0.01f);
        assertEquals(1f, level(v, R.id.rbLoveFortune), 0.01f);
        assertEquals("幸运数字：3", text(v, R.id.tvLuckyNumber).getText().toString());

        select(v, 5);
        // Each year array's text shows in the order mima, health, love, finance, career, followed
        // by the stone.
        assertEquals(Arrays.asList("稳中有进", "多运动", "甜", "进账", "升职", "玉"), texts(yearPage(loaded(v))));

        // Without brackets the cut fails and the five texts stay blank; the stone still shows.
        PrefsHelper.putString(app(), TODAY + "处女座_year",
                "{\"mima\":\"稳中有进\",\"health\":\"多运动\",\"luckeyStone\":\"玉\"}");
        // Switching away and back makes the year tab read the changed cache again.
        select(v, 0);
        select(v, 5);
        assertEquals(Arrays.asList("玉"), texts(yearPage(loaded(v))));
    }
}
