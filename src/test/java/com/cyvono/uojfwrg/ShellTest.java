/*
 * Covers the two tab hosts, MainActivity with five tabs and Main1Activity with three, along with
 * the More menu, the PIN set and modify screens and switch, the location and rating prompts, and
 * the remote config fetch. Each test seeds SharedPrefsUtil keys and starts a host through host().
 * The test then drives views directly and reads back the started intents, dialogs, toasts and
 * preferences. Clicks on debounced listeners go through tap(), which sleeps real time. served()
 * reads the file the stub server returns, so the config assertions follow that data rather than
 * fixed values.
 */
package com.cyvono.uojfwrg;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvono.uojfwrg.fragment.CenterFragment;
import com.cyvono.uojfwrg.fragment.DailyHomeFragment;
import com.cyvono.uojfwrg.fragment.MoreFragment;
import com.cyvono.uojfwrg.fragment.NewsFragment;
import com.cyvono.uojfwrg.fragment.SlimmingFragment;
import com.cyvono.uojfwrg.fragment.TalentFragment;
import com.cyvono.uojfwrg.h5.FortuneActivity;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.permission.PermissionsActivity;

import org.joda.time.LocalDate;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the tab hosts, the More menu, the PIN screens and the remote config. */
public class ShellTest extends AppTest {

    /**
     * One day in milliseconds, used to age timestamps, e.g. first_install set 4 * DAY in the past.
     */
    private static final long DAY = 86400000L;
    /**
     * The highlight colour, checked on both the icon and the title of a tab.
     */
    private static final int PINK = 0xFFFDA9C6;

    @After
    public void serverBack() {
        StubServers.forcedStatus = 0;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void put(String key, String value) {
        SharedPrefsUtil.putString(app(), key, value);
    }

    private static String get(String key) {
        return SharedPrefsUtil.getString(app(), key);
    }

    /**
     * Starts a host as LogoActivity hands over to it after FirstActivity's set-up: the cycle
     * settings stored, screen size, density and channel set, the ad keys cleared.
     */
    private static <T extends Activity> T host(Class<T> cls) {
        settings(LocalDate.now().minusDays(10), 28, 5);
        asAfterLogo();
        return start(cls);
    }

    private static LinearLayout tab(Activity a, int i) {
        // Child i of the tab strip is a LinearLayout with the icon at child 0 and the title at
        // child 1; lit() relies on that layout.
        return (LinearLayout) ((LinearLayout) a.findViewById(R.id.tabs)).getChildAt(i);
    }

    private static List<String> tabTitles(Activity a) {
        return texts(a.findViewById(R.id.tabs));
    }

    /** Whether tab i shows its highlighted icon and title. */
    private static boolean lit(Activity a, int i) {
        GradientDrawable icon = (GradientDrawable) ((ImageView) tab(a, i).getChildAt(0)).getDrawable();
        boolean title = ((TextView) tab(a, i).getChildAt(1)).getCurrentTextColor() == PINK;
        // Besides reporting the title state, this fails if the icon and the title disagree, so
        // every lit() call also checks that they are consistent.
        assertEquals(title, icon.getColor().getDefaultColor() == PINK);
        return title;
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.main_viewpager);
    }

    private static List<Class<?>> pages(Activity a) {
        List<Class<?>> out = new ArrayList<>();
        for (int i = 0; i < pager(a).getAdapter().getCount(); i++) {
            // Only the class is recorded, so it does not matter which instance getItem returns.
            Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager(a).getAdapter()).getItem(i);
            out.add(f.getClass());
        }
        return out;
    }

    private static void back(Activity a) {
        // Only ACTION_DOWN is sent; the Back tests below rely on the host reacting to the down
        // event.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Opens the 更多 tab (its index in the host) and returns the menu's view. */
    private static View more(Activity a, int index) {
        tab(a, index).performClick();
        settle(100);
        Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager(a).getAdapter()).getItem(index);
        assertTrue(f instanceof MoreFragment);
        // The fragment's view is null if the fragment was never created, and callers' findViewById
        // would then throw.
        return f.getView();
    }

    /** Drags the pager to the right by 40% of its width and lets go. */
    private static void swipeToPrevious(ViewPager p) {
        float w = p.getWidth(), y = p.getHeight() / 2f;
        // Nothing is drawn here, so the pager's scroll never moves to its page: put it there first.
        p.scrollTo(p.getCurrentItem() * p.getWidth(), 0);
        // The finger goes down at 30% of the width, moves in four 10% steps and lifts at 70%, a
        // 40% drag to the right that reveals the previous page.
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0.3f * w, y, 0));
        for (int i = 1; i <= 4; i++) {
            p.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, (0.3f + 0.1f * i) * w, y, 0));
        }
        p.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0.7f * w, y, 0));
        settle(500);
    }

    /** Clicks a view with a debounced listener (the debounce counts real time). */
    private static void tap(View v) {
        try {
            // 510 ms clears the 500 ms debounce with 10 ms to spare; an interrupt is re-flagged
            // rather than swallowed.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        v.performClick();
        settle(100);
    }

    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only a showing one counts, so null means
        // nothing is on screen.
        return d != null && d.isShowing() ? d : null;
    }

    private static JSONObject served() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(
                StubServers.data("conf/app/android/config.txt")), StandardCharsets.UTF_8));
    }

    /** Lets an HTTP answer that changes nothing come back (real time; the main looper idles). */
    private static void waitAnswer() {
        long end = System.currentTimeMillis() + 1500;
        // The condition depends only on the clock, so this returns once 1.5 s have passed; it is
        // used where there is no state change to wait for.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    // Job 1 and the tab order without action_url.
    @Test
    public void mainShellTabsAndBack() {
        put("check_info", "official");
        MainActivity a = host(MainActivity.class);
        assertEquals(Arrays.asList("燃脂", "呵护", "主页", "达人", "更多"), tabTitles(a));
        assertEquals(Arrays.asList(SlimmingFragment.class, DailyHomeFragment.class, CenterFragment.class,
                TalentFragment.class, MoreFragment.class), pages(a));
        // Both hosts open on the middle tab: index 2 of five here, index 1 of three in
        // Main1Activity.
        assertEquals(2, pager(a).getCurrentItem());
        assertTrue(lit(a, 2));
        assertFalse(lit(a, 0));

        tab(a, 3).performClick();
        settle(100);
        assertEquals(3, pager(a).getCurrentItem());
        assertTrue(lit(a, 3));
        assertFalse(lit(a, 2));

        back(a);
        // The first Back only shows a toast; the second, sent right away, finishes the host.
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    // The tab order with a stored action_url.
    @Test
    public void mainShellWithActionUrlShowsNewsFirst() {
        put("check_info", "official");
        put("action_url", "http://www.portal.example/news.html");
        MainActivity a = host(MainActivity.class);
        // A stored action_url puts the news tab at index 0 and moves the slimming tab to index 3;
        // the talent tab is dropped.
        assertEquals(Arrays.asList("资讯", "呵护", "主页", "燃脂", "更多"), tabTitles(a));
        assertEquals(Arrays.asList(NewsFragment.class, DailyHomeFragment.class, CenterFragment.class,
                SlimmingFragment.class, MoreFragment.class), pages(a));
        assertEquals(2, pager(a).getCurrentItem());
        tab(a, 0).performClick();
        settle(100);
        assertEquals(0, pager(a).getCurrentItem());
        assertTrue(lit(a, 0));
    }

    // Job 2, with the Back rule's slow second press.
    @Test
    public void reducedShellTabsAndBack() throws Exception {
        Main1Activity a = host(Main1Activity.class);
        assertEquals(Arrays.asList("燃脂", "主页", "更多"), tabTitles(a));
        assertEquals(Arrays.asList(SlimmingFragment.class, CenterFragment.class, MoreFragment.class), pages(a));
        assertEquals(1, pager(a).getCurrentItem());
        assertTrue(lit(a, 1));
        // In the three-tab host, More is at index 2.
        View menu = more(a, 2);
        assertEquals(2, pager(a).getCurrentItem());
        assertTrue(lit(a, 2));
        assertFalse(lit(a, 1));
        // Without action_url and check_info the menu hides 潮流达人 and the nsrl row.
        assertEquals(View.GONE, menu.findViewById(R.id.layout2).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.layoutNsrl).getVisibility());
        // A swipe back to the middle page moves the highlight with it.
        swipeToPrevious(pager(a));
        assertEquals(1, pager(a).getCurrentItem());
        assertTrue(lit(a, 1));
        assertFalse(lit(a, 2));

        back(a);
        // Waiting 2.1 s lets the first press expire, so the next press only shows the toast again
        // and a third press is needed to finish.
        Thread.sleep(2100);
        back(a);
        assertFalse(a.isFinishing());
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast());
        back(a);
        assertTrue(a.isFinishing());
    }

    // Job 3: refusing stamps the time; within five days no prompt; after that, accepting asks.
    @Test
    public void locationPromptOnCareTab() {
        put("check_info", "official");
        MainActivity a = host(MainActivity.class);
        tab(a, 1).performClick();
        // The prompt appears only after a delay, hence the 600 ms settle.
        settle(600);
        Dialog d = shownDialog();
        assertNotNull(d);
        assertTrue(((TextView) d.findViewById(R.id.tvNoticeContent)).getText().toString().contains("定位权限"));
        TextView no = d.findViewById(R.id.tvSettingsCancel);
        assertEquals("不需要", no.getText().toString());
        no.performClick();
        assertNull(shownDialog());
        // Refusing stores the current time in milliseconds as a decimal string.
        long stamp = Long.parseLong(get("location_time"));
        assertTrue(Math.abs(System.currentTimeMillis() - stamp) < 60000);

        tab(a, 2).performClick();
        // Leaving the tab and coming back within the five days shows no prompt.
        tab(a, 1).performClick();
        settle(600);
        assertNull(shownDialog());

        // A stamp six days old is past the five-day wait, so the prompt returns.
        put("location_time", String.valueOf(System.currentTimeMillis() - 6 * DAY));
        tab(a, 2).performClick();
        tab(a, 1).performClick();
        settle(600);
        d = shownDialog();
        assertNotNull(d);
        TextView ok = d.findViewById(R.id.tvSettingsOk);
        assertEquals("同意并继续", ok.getText().toString());
        // tap rather than performClick, because this button's listener is debounced.
        tap(ok);
        Intent asked = nextStarted();
        assertEquals(PermissionsActivity.class.getName(), asked.getComponent().getClassName());
        assertNull(shownDialog());
    }

    @Test
    public void noLocationPromptWithPermission() {
        put("check_info", "official");
        // With coarse location already granted, the care tab asks nothing.
        shadowOf(app()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        MainActivity a = host(MainActivity.class);
        tab(a, 1).performClick();
        settle(600);
        assertNull(shownDialog());
    }

    // Job 4: three days after first_install with the channel in praise; cancel waits again.
    @Test
    public void ratingPromptAfterThreeDays() {
        put("check_info", "official");
        put("praise", "huawei,official");
        // Four days after install, with our channel in praise, the prompt is due.
        SharedPrefsUtil.putLong(app(), "first_install", System.currentTimeMillis() - 4 * DAY);
        MainActivity a = host(MainActivity.class);
        Dialog d = shownDialog();
        assertNotNull(d);
        assertTrue(texts(d.getWindow().getDecorView()).contains("去好评"));
        // Showing the prompt resets first_install to now, which is why the host reopened below
        // shows nothing.
        assertTrue(System.currentTimeMillis() - SharedPrefsUtil.getLong(app(), "first_install") < 60000);
        d.findViewById(R.id.tvNoticeCancel).performClick();
        assertNull(shownDialog());
        a.finish();
        host(MainActivity.class);
        assertNull(shownDialog());

        // Three days and one second back is just past the threshold.
        SharedPrefsUtil.putLong(app(), "first_install", System.currentTimeMillis() - 3 * DAY - 1000);
        host(MainActivity.class);
        tap(shownDialog().findViewById(R.id.tvNoticeOk));
        // Accepting sets first_install to -1 and opens the store page for this package.
        assertEquals(-1L, SharedPrefsUtil.getLong(app(), "first_install"));
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.cyvono.uojfwrg", market.getDataString());
    }

    @Test
    public void noRatingPromptWithoutChannelOrBeforeThreeDays() {
        put("check_info", "official");
        put("praise", "huawei");
        SharedPrefsUtil.putLong(app(), "first_install", System.currentTimeMillis() - 10 * DAY);
        // Ten days old but the channel is missing from praise: no prompt; then the channel is
        // present but only two days have passed: still none.
        host(MainActivity.class);
        assertNull(shownDialog());
        put("praise", "official");
        SharedPrefsUtil.putLong(app(), "first_install", System.currentTimeMillis() - 2 * DAY);
        host(MainActivity.class);
        assertNull(shownDialog());
    }

    // Job 5: the first start fetches config.txt and stores its host lists.
    @Test
    public void remoteConfigReplacesHostLists() throws Exception {
        put("check_info", "official");
        host(MainActivity.class);
        // The test waits for config_req_time, which is absent until a fetch succeeds.
        assertTrue(waitFor(() -> get("config_req_time") != null));
        JSONObject c = served();
        assertEquals(c.getString("dns_config"), get("dns_config"));
        assertEquals(c.getString("taobao_config"), get("taobao_config"));
        assertEquals(c.getString("taobao_load_config"), get("taobao_load_config"));
        // The stored fetch time must be within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(get("config_req_time"))) < 60000);
    }

    // The once-a-day rule: a fetch younger than 24 h is not repeated; an older one is.
    @Test
    public void remoteConfigAtMostOnceADay() throws Exception {
        put("check_info", "official");
        // A fetch one hour old is younger than 24 h, so no request replaces the lists.
        String recent = String.valueOf(System.currentTimeMillis() - 3600000L);
        put("config_req_time", recent);
        put("dns_config", "old.example");
        host(MainActivity.class);
        waitAnswer();
        assertEquals("old.example", get("dns_config"));
        assertEquals(recent, get("config_req_time"));

        // Twenty-five hours is past the limit, and Main1Activity fetches as MainActivity does.
        put("config_req_time", String.valueOf(System.currentTimeMillis() - 25 * 3600000L));
        host(Main1Activity.class);
        assertTrue(waitFor(() -> !"old.example".equals(get("dns_config"))));
        JSONObject c = served();
        assertEquals(c.getString("dns_config"), get("dns_config"));
        assertEquals(c.getString("coupons_url"), get("coupons_url"));
        assertEquals(c.getString("kingreader_url"), get("kingreader_url"));
    }

    // A failed or bad answer keeps the lists (the defaults here) and retries at the next start.
    @Test
    public void remoteConfigFailureRetriesNextStart() throws Exception {
        put("check_info", "official");
        // A 500 answer leaves config_req_time unset and keeps the default taobao_load_config.
        StubServers.forcedStatus = 500;
        host(MainActivity.class);
        waitAnswer();
        assertNull(get("config_req_time"));
        assertEquals("uland.taobao.com", get("taobao_load_config"));
        // A 200 here must also leave config_req_time unset, so that answer is not accepted either
        // and the next start tries again.
        StubServers.forcedStatus = 200;
        host(MainActivity.class);
        waitAnswer();
        assertNull(get("config_req_time"));

        // Status 0 restores normal serving, and the fetch now succeeds.
        StubServers.forcedStatus = 0;
        host(MainActivity.class);
        assertTrue(waitFor(() -> get("config_req_time") != null));
        assertEquals(served().getString("taobao_load_config"), get("taobao_load_config"));
    }

    // Job 6: every row of the menu opens what MoreFragment codes.
    @Test
    public void moreMenuRows() {
        put("check_info", "official");
        put("action_url", "http://www.portal.example/news.html");
        MainActivity a = host(MainActivity.class);
        // In the five-tab host, More is at index 4; with action_url and check_info both set, the
        // two optional rows are visible.
        View menu = more(a, 4);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layout2).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layoutNsrl).getVisibility());

        int[] items = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4};
        // The four rows open MoreItemActivity with more_item_type set to their index as a string,
        // "0" to "3".
        for (int i = 0; i < items.length; i++) {
            tap(menu.findViewById(items[i]));
            Intent in = nextStarted();
            assertEquals(MoreItemActivity.class.getName(), in.getComponent().getClassName());
            assertEquals(String.valueOf(i), in.getStringExtra("more_item_type"));
        }
        // Each row holds the view id, the expected activity, the extra key (null: no extra is
        // checked) and its expected value.
        Object[][] rows = {
                {R.id.layoutNsrl, AdDetailActivity.class, "AD_TAG", "1"},
                {R.id.layoutCeshi, CeshiActivity.class, null, null},
                {R.id.layoutTeach, TeachListActivity.class, null, null},
                {R.id.layoutFuli, WebH5Activity.class, "url", "http://www.portal.example/fuli.html"},
                {R.id.layoutFortune, FortuneActivity.class, "url", "http://www.portal.example/yunshi.html"},
                {R.id.layoutPrivacy, WebH5Activity.class, "url", "file:////android_asset/privacy.htm"},
                {R.id.layoutAbout, AboutActivity.class, null, null},
        };
        for (Object[] row : rows) {
            tap(menu.findViewById((Integer) row[0]));
            Intent in = nextStarted();
            assertEquals(((Class<?>) row[1]).getName(), in.getComponent().getClassName());
            if (row[2] != null) {
                assertEquals(row[3], in.getStringExtra((String) row[2]));
            }
        }
        tap(menu.findViewById(R.id.layoutPraise));
        assertEquals("market://details?id=com.cyvono.uojfwrg", nextStarted().getDataString());
        tap(menu.findViewById(R.id.layoutSupply));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its text is the app_share
        // string.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.app_share), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // Job 7 (set): reached from the 修改密码 row without a PIN; four digits twice.
    @Test
    public void setPinTwice() {
        put("check_info", "official");
        MainActivity a = host(MainActivity.class);
        // With no app_password stored, the row first asks in a dialog before opening the set
        // screen.
        tap(more(a, 4).findViewById(R.id.layoutPwd));
        Dialog d = shownDialog();
        assertEquals("小主还没设置密码，要去设置吗？", ((TextView) d.findViewById(R.id.tvNoticeContent)).getText().toString());
        tap(d.findViewById(R.id.tvSettingsOk));
        Intent in = nextStarted();
        assertEquals("settings", in.getStringExtra("settings_pwd"));

        PasswordActivity p = start(PasswordActivity.class, in);
        assertEquals("设置密码", ((TextView) p.findViewById(R.id.tvTitle)).getText().toString());
        keys(p, "1234");
        assertEquals("请再次输入四位数密码", hint(p));
        // A confirm that differs from the first entry toasts, drops back to the first prompt and
        // stores nothing.
        keys(p, "1243");
        assertEquals("密码输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入四位数字密码", hint(p));
        assertNull(get("app_password"));
        keys(p, "2580");
        keys(p, "2580");
        assertEquals("2580", get("app_password"));
        // A matching pair stores the PIN, sets result code 201 and finishes.
        assertEquals(201, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
    }

    // Job 7 (modify): the old PIN first; a wrong one says so.
    @Test
    public void modifyPinAsksOldOne() {
        put("check_info", "official");
        put("app_password", "1234");
        MainActivity a = host(MainActivity.class);
        tap(more(a, 4).findViewById(R.id.layoutPwd));
        Intent in = nextStarted();
        assertEquals("modify", in.getStringExtra("settings_pwd"));
        PasswordActivity p = start(PasswordActivity.class, in);
        assertEquals("修改密码", ((TextView) p.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("请输入旧密码", hint(p));
        // A wrong old PIN keeps the screen on the old-PIN step with the error text.
        keys(p, "4321");
        assertEquals("密码输入错误，请重新输入", hint(p));
        keys(p, "1234");
        assertEquals("请输入四位数新密码", hint(p));
        keys(p, "9876");
        assertEquals("9876", get("app_password"));
        assertTrue(p.isFinishing());
    }

    private static String hint(PasswordActivity p) {
        return ((TextView) p.findViewById(R.id.tvPwdDes)).getText().toString();
    }

    /** Types the digits on the keypad (0 is position 10), then lets the 500 ms step run. */
    private static void keys(PasswordActivity p, String digits) {
        GridView g = p.findViewById(R.id.gv_keybord);
        for (char c : digits.toCharArray()) {
            // '1'..'9' map to positions 0..8 and '0' maps to 10, so "2580" presses 1, 4, 7 and 10.
            int pos = c == '0' ? 10 : c - '1';
            g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
        }
        // 600 ms lets the 500 ms step after the fourth digit run.
        settle(600);
    }

    // Job 8: the switch without a PIN asks and stays off (nothing written); with one it writes 1 and 0.
    @Test
    public void pinSwitch() {
        put("check_info", "official");
        MainActivity a = host(MainActivity.class);
        View menu = more(a, 4);
        CheckBox box = menu.findViewById(R.id.cbPwdState);
        // Without a PIN, the click is undone (the box stays unchecked), pwd_state is never
        // written, and a dialog offers the set screen.
        box.performClick();
        assertFalse(box.isChecked());
        assertNull(get("pwd_state"));
        Dialog d = shownDialog();
        assertNotNull(d);
        tap(d.findViewById(R.id.tvSettingsOk));
        Intent in = nextStarted();
        assertEquals(PasswordActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("settings", in.getStringExtra("settings_pwd"));

        put("app_password", "1234");
        // Once a PIN exists, the switch writes "1" when checked and "0" when unchecked.
        box.performClick();
        assertTrue(box.isChecked());
        assertEquals("1", get("pwd_state"));
        box.performClick();
        assertEquals("0", get("pwd_state"));
    }

    // Job 9: push starts with the manifest's api_key; the feedback row opens the feedback thread.
    @Test
    public void pushAndFeedbackStart() {
        put("check_info", "official");
        MainActivity a = host(MainActivity.class);
        // The first PushManager log line must carry the api_key from the manifest.
        assertTrue(ShadowLog.getLogsForTag("PushManager").get(0).msg.contains("apiKey=apikey"));
        tap(more(a, 4).findViewById(R.id.layoutFeedback));
        assertTrue(ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg.contains("startDefaultThreadActivity"));
    }
}
