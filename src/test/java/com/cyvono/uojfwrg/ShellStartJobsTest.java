/*
 * Exercises each step of the app's start, beginning at LogoActivity: privacy consent, the
 * first-run setup wheels, the splash with its skip countdown, the PIN lock with its forgotten-PIN
 * code, and the one-time back-fill of period records. The tests share state through
 * SharedPrefsUtil's store, the "jalvino" preferences, the record database and the static
 * StubServers.forcedStatus. The @After resets forcedStatus so that a forced failure never leaks
 * into the next test. Most tests seed preferences, call launch() to run LogoActivity until it
 * finishes, then open() the screen it routed to. ShellStartRulesTest reuses the static helpers
 * through static imports.
 */
package com.cyvono.uojfwrg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.db.DatabaseUtil;
import com.jalvino.calendar.RhythmRecord;
import com.quavatra.starts.view.datepicker.WheelView;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.ServiceServer;
import stubs.server.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The jobs of the app's start (issue 8), each from LogoActivity as the app starts. */
public class ShellStartJobsTest extends AppTest {

    @After
    public void serversBack() {
        // Some tests set 500 to make the stub servers fail; 0 is the status every other test
        // expects.
        StubServers.forcedStatus = 0;
    }

    /**
     * All helpers go through the application context, so they read and write the same preferences
     * the activities use.
     */
    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static void put(String key, String value) {
        SharedPrefsUtil.putString(ctx(), key, value);
    }

    static String get(String key) {
        return SharedPrefsUtil.getString(ctx(), key);
    }

    /** Settings as a finished first-run setup leaves them ("jalvino": key "3"). */
    static void setUpDone() {
        put("agreement", "success");
        // A present new_update marker keeps the back-fill step from adding records;
        // updateStepBackFillsRecordsOfOlderSettings shows that the step writes this marker once it
        // has run.
        ctx().getSharedPreferences("jalvino", 0).edit().putString("key", "3")
                .putString("new_update", "new_update").commit();
    }

    /** Runs the (simulated) clock until the activity finishes; the app's real requests may take a while. */
    static void untilFinishing(Activity a) {
        // The deadline is wall-clock time, checked between 100 ms settles, so a screen that never
        // finishes fails after about 15 s with its class name in the message.
        long end = System.currentTimeMillis() + 15000;
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            settle(100);
        }
        assertTrue(a.getClass().getSimpleName() + " moved on", a.isFinishing());
    }

    /** Starts the app as the launcher does; returns the screen LogoActivity routes to. */
    static Intent launch() {
        LogoActivity logo = start(LogoActivity.class);
        untilFinishing(logo);
        // Read only after LogoActivity finishes, so this is the routed intent; null when nothing
        // was started, which target() turns into an assertion failure.
        return nextStarted();
    }

    static Class<?> target(Intent i) throws Exception {
        assertNotNull("a screen was started", i);
        return Class.forName(i.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent i) throws Exception {
        // The cast is unchecked: the caller's declared type must match the routed class, or the
        // assignment at the call site throws ClassCastException.
        return start((Class<T>) target(i), i);
    }

    static void click(View v) {
        v.performClick();
        settle(50);
    }

    /** Waits past the 500 ms debounce of the app's click listeners. */
    static void pause() throws InterruptedException {
        // Real sleep, not settle: the debounce reads real time, and 520 ms leaves 20 ms of margin
        // over 500.
        Thread.sleep(520);
    }

    /** Drags the wheel by the given number of rows (positive: to later items) and lets go; 0 taps the centre row. */
    static void turn(WheelView w, int rows) {
        // One row is taken as 40 dp, converted to pixels with the wheel's density; for example, at
        // density 1.0, rows = 2 moves the finger 80 px above the centre.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, w.getResources().getDisplayMetrics());
        // A finger moving up (y1 < y0) advances to later items, so positive rows means later
        // values.
        float y0 = w.getHeight() / 2f, y1 = y0 - rows * row;
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y0, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y1, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, y1, 0));
    }

    static int value(WheelView w) {
        // The shown item is parsed as an int; a non-numeric item would throw
        // NumberFormatException.
        return Integer.parseInt(w.getAdapter().getItem(w.getCurrentItem()));
    }

    /** Days (from today) of the stored period records. */
    static Set<Integer> recordDays() throws Exception {
        LocalDate today = new LocalDate();
        Set<Integer> out = new TreeSet<>();
        for (RhythmRecord r : DatabaseUtil.getQueryBuilder(RhythmRecord.class).query()) {
            // Each record becomes its day offset from today, negative for the past: a record 60
            // days back gives -60. The TreeSet merges records that fall on the same day.
            out.add(Days.daysBetween(today, new LocalDate(r.record_time)).getDays());
        }
        return out;
    }

    /** The days of periods of the given length starting on the given days. */
    static Set<Integer> periods(int length, int... starts) {
        // For example, periods(6, 0, -28) gives -28..-23 and 0..5; overlapping starts simply
        // merge.
        Set<Integer> out = new TreeSet<>();
        for (int s : starts) {
            for (int d = 0; d < length; d++) {
                out.add(s + d);
            }
        }
        return out;
    }

    static void press(GridView keys, int... positions) {
        for (int p : positions) {
            // Position and id are both p; one settle at the end lets all the presses take effect
            // together.
            keys.performItemClick(keys.getAdapter().getView(p, null, keys), p, p);
        }
        settle(50);
    }

    static String slots(Activity login) {
        // Concatenates the four slot texts; empty slots add nothing, so "12" means exactly two
        // digits are shown.
        int[] ids = {R.id.tvPass1, R.id.tvPass2, R.id.tvPass3, R.id.tvPass4};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(((TextView) login.findViewById(id)).getText());
        }
        return sb.toString();
    }

    @Test
    public void firstStartShowsPrivacyWithLinksConsentAndExitDialog() throws Exception {
        LogoActivity logo = start(LogoActivity.class);
        // At 900 ms the logo is still up, and by 1100 ms it has handed over; this brackets the
        // logo's delay.
        settle(900);
        assertFalse(logo.isFinishing());
        settle(200);
        PrivacyActivity privacy = open(nextStarted());
        assertTrue(logo.isFinishing());

        TextView text = privacy.findViewById(R.id.tvPrivacy);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Sorted by start offset so that links[0] is the first link in the text, matching
        // expected[0].
        Arrays.sort(links, (a, b) -> spanned.getSpanStart(a) - spanned.getSpanStart(b));
        assertEquals(2, links.length);
        // Each row gives the linked text, the title extra and the asset file in the url extra.
        String[][] expected = {{"《隐私政策》", "隐私政策", "privacy.htm"}, {"《用户使用协议》", "用户使用协议", "protocol.htm"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            links[i].onClick(text);
            Intent web = nextStarted();
            assertEquals(WebH5Activity.class, target(web));
            assertEquals(expected[i][1], web.getStringExtra("title"));
            assertEquals("file:////android_asset/" + expected[i][2], web.getStringExtra("url"));
        }

        // Back does nothing here.
        privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both halves of the key press are sent, so neither a down-based nor an up-based Back
        // handler finishes the screen.
        privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(privacy.isFinishing());

        // tvExit asks; tvSettingsOk stays.
        click(privacy.findViewById(R.id.tvExit));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).toString().contains("将无法使用我们的产品和服务"));
        click(ask.findViewById(R.id.tvSettingsOk));
        assertFalse(ask.isShowing());
        assertFalse(privacy.isFinishing());

        // The screen fetched the check file (https) and stored what it holds for this version.
        assertTrue(waitFor(() -> "official,xiaomi,huawei".equals(get("check_info"))));

        // btnOk stores the consent and opens the first-run setup.
        click(privacy.findViewById(R.id.btnOk));
        assertEquals("success", get("agreement"));
        assertEquals(FirstActivity.class, target(nextStarted()));
        assertTrue(privacy.isFinishing());

        // tvSettingsCancel closes the app.
        PrivacyActivity other = start(PrivacyActivity.class);
        // A fresh PrivacyActivity is used for the cancel path, because the first one is already
        // finishing after btnOk.
        click(other.findViewById(R.id.tvExit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvSettingsCancel));
        assertTrue(other.isFinishing());
    }

    @Test
    public void firstRunSetupWheelsSummaryAndSave() throws Exception {
        put("agreement", "success");
        // With consent given but no "jalvino" key, LogoActivity routes to FirstActivity.
        FirstActivity first = open(launch());
        TextView info = first.findViewById(R.id.tvSettingInfo);
        LocalDate today = new LocalDate();
        String date = String.format("%d年%02d月%02d日姨妈来了", today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        assertEquals(date, info.getText().toString());

        // Page 1 -> 2: the cycle is added; turning the wheel changes it in the line.
        click(first.findViewById(R.id.btnNext));
        assertEquals(date + "，周期28天", info.getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btnPre).getVisibility());
        LinearLayout dots = first.findViewById(R.id.layoutTab);
        assertEquals(3, dots.getChildCount());
        // The wheel is found by its 26 items because its id was cleared.
        WheelView cycle = wheelOf(first, 26);
        // Two rows forward take the cycle from 28 to 30; turning back by -2 restores 28 so later
        // pages see the default.
        turn(cycle, 2);
        assertEquals(date + "，周期30天", info.getText().toString());
        turn(cycle, -2);

        // Back to page 1 and on again.
        click(first.findViewById(R.id.btnPre));
        assertEquals(date, info.getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.btnPre).getVisibility());
        // Without the pause, the debounced listener would drop the next click that follows
        // closely.
        pause();
        click(first.findViewById(R.id.btnNext));
        pause();
        click(first.findViewById(R.id.btnNext));
        assertEquals(date + "，周期28天，经期6天", info.getText().toString());
        assertFalse(first.isFinishing());
        pause();
        click(first.findViewById(R.id.btnNext));

        assertTrue(first.isFinishing());
        // The check file stored check_info: the full main screen, with the install time.
        assertEquals(MainActivity.class, target(nextStarted()));
        assertTrue(SharedPrefsUtil.getLong(ctx(), "first_install") > 0);
        android.content.SharedPreferences p = ctx().getSharedPreferences("jalvino", 0);
        assertEquals("3", p.getString("key", ""));
        assertEquals(28, p.getInt("re", 0));
        assertEquals(6, p.getInt("num", 0));
        assertEquals(String.format("%d-%02d-%02d", today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()), p.getString("time", ""));
        // Started today: today's period and the three before it, 28 days apart.
        assertEquals(periods(6, 0, -28, -56, -84), recordDays());
    }

    /** The setup's wheel with the given number of items (cycle: 26, period: 12); their ids are cleared. */
    static WheelView wheelOf(Activity first, int items) {
        List<View> found = new java.util.ArrayList<>();
        collect(first.findViewById(R.id.vpSettings), items, found);
        // Exactly one wheel of that size must exist, or the lookup is ambiguous.
        assertEquals(1, found.size());
        return (WheelView) found.get(0);
    }

    private static void collect(View v, int items, List<View> out) {
        if (v instanceof WheelView && ((WheelView) v).getAdapter().getItemsCount() == items) {
            out.add(v);
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), items, out);
            }
        }
    }

    @Test
    public void laterStartStoresCheckShowsSplashAndRoutes() throws Exception {
        setUpDone();
        LogoActivity logo = start(LogoActivity.class);
        TextView skip = logo.findViewById(R.id.skip_view);
        // The skip label appears only once the check answer is in, so this waits for it instead of
        // a fixed time.
        assertTrue(waitFor(() -> skip.getVisibility() == View.VISIBLE));
        assertEquals("点击跳过 3", skip.getText().toString());
        RelativeLayout ad = logo.findViewById(R.id.layoutAd);
        // Integer arithmetic: with screenHeight 1920, the ad area is 4 * 1920 / 5 = 1536.
        assertEquals(4 * com.cyvono.app.screen.GlobalState.screenHeight / 5, ad.getLayoutParams().height);
        assertEquals("[AD]", texts(ad).toString());
        // After about one second more, the countdown moves from 3 to 2.
        settle(1100);
        assertEquals("点击跳过 2", skip.getText().toString());
        untilFinishing(logo);
        assertEquals(MainActivity.class, target(nextStarted()));
        assertEquals("official,xiaomi,huawei", get("check_info"));
        assertEquals("http://www.news.example/index.html", get("action_url"));
        assertEquals("9official", get("gdt_splash"));

        // A failed check routes the same way, without the ad.
        StubServers.forcedStatus = 500;
        // With the check forced to fail, the skip label stays gone and no ad view is added.
        LogoActivity again = start(LogoActivity.class);
        untilFinishing(again);
        assertEquals(View.GONE, again.findViewById(R.id.skip_view).getVisibility());
        assertEquals(0, ((RelativeLayout) again.findViewById(R.id.layoutAd)).getChildCount());
        assertEquals(MainActivity.class, target(nextStarted()));
    }

    @Test
    public void pinLockRightWrongClearAndForgotten() throws Exception {
        setUpDone();
        put("pwd_state", "1");
        put("app_password", "1234");
        Intent toLogin = launch();
        Activity login = open(toLogin);
        GridView keys = login.findViewById(R.id.gv_keybord);
        // Digits 1..9 sit at positions 0..8, and position 11 is the clear key.
        assertEquals("清除", ((TextView) keys.getAdapter().getView(11, null, keys)).getText().toString());

        // Pressing 1, 2, 3 and then clear removes the last digit, leaving "12"; the next two
        // presses fill four slots with the wrong PIN 1299.
        press(keys, 0, 1, 2, 11);                 // 1 2 3, 清除
        assertEquals("12", slots(login));
        press(keys, 8, 8);                        // 9 9: a wrong PIN
        // The 600 ms settle lets the wrong-PIN reset clear the slots and show the message.
        settle(600);
        assertEquals("", slots(login));
        assertEquals("密码错误,请重新输入", ((TextView) login.findViewById(R.id.tvLoginDes)).getText().toString());
        assertFalse(login.isFinishing());
        press(keys, 0, 1, 2, 3);                  // 1 2 3 4
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class, target(nextStarted()));

        // Forgotten PIN: a code sent to the phone, typed in, clears the PIN; the main screen is
        // chosen as for a right PIN (here no check_info: Main1Activity).
        put("check_info", "");
        // The same routed intent opens a second lock screen for the forgotten-PIN path.
        Activity lock = open(toLogin);
        click(lock.findViewById(R.id.tvForgetPass));
        Dialog bind = ShadowDialog.getLatestDialog();
        TextView msg = bind.findViewById(R.id.tvBindMsg);
        ((EditText) bind.findViewById(R.id.etBindPhone)).setText("13800138000");
        click(bind.findViewById(R.id.tvSendCode));
        assertTrue(waitFor(() -> "验证码已发送".equals(msg.getText().toString())));
        String code = lastCode("13800138000");
        EditText codeEdit = bind.findViewById(R.id.etBindCode);
        // Bumps the last digit by one modulo 10, so the code stays six digits but is wrong:
        // "123459" becomes "123450".
        codeEdit.setText(code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        click(bind.findViewById(R.id.tvBindOk));
        assertEquals("验证码错误", msg.getText().toString());
        codeEdit.setText(code);
        click(bind.findViewById(R.id.tvBindOk));
        assertFalse(bind.isShowing());
        assertEquals("", get("pwd_state"));
        assertEquals("", get("app_password"));
        assertTrue(lock.isFinishing());
        assertEquals(Main1Activity.class, target(nextStarted()));
    }

    /** The code the service's log shows as sent to the number. */
    static String lastCode(String mobile) throws Exception {
        String code = null;
        Matcher m = Pattern.compile("SMS to " + mobile + ": 验证码 (\\d{6})")
                .matcher(new String(Files.readAllBytes(ServiceServer.LOG), StandardCharsets.UTF_8));
        // The loop keeps the last match, so the newest code sent to that number wins over earlier
        // sends.
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull(code);
        return code;
    }

    @Test
    public void updateStepBackFillsRecordsOfOlderSettings() throws Exception {
        LocalDate start = new LocalDate().minusDays(60);
        put("agreement", "success");
        // No new_update marker is stored, so the back-fill step runs on this launch.
        ctx().getSharedPreferences("jalvino", 0).edit().putString("key", "3")
                .putString("time", String.format("%d-%02d-%02d", start.getYear(), start.getMonthOfYear(), start.getDayOfMonth()))
                .putInt("num", 5).putInt("re", 28).commit();
        StubServers.forcedStatus = 500;
        assertEquals(Main1Activity.class, target(launch()));
        // Started 60 days ago, cycle 28: that period and the two after it, the last begun 4 days ago.
        assertEquals(periods(5, -60, -32, -4), recordDays());
        assertEquals("new_update", ctx().getSharedPreferences("jalvino", 0).getString("new_update", ""));

        // It runs once.
        DatabaseUtil.getDeleteBuilder(RhythmRecord.class).delete();
        // The records are deleted first; new_update is now stored, so this launch must recreate
        // nothing.
        launch();
        assertEquals(new TreeSet<Integer>(), recordDays());
    }
}
