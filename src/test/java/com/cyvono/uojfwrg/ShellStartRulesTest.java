/*
 * Pins down the rules the start depends on. They are: how LogoActivity routes from the stored
 * agreement, setup key, PIN state and check_info; how the check file's entries are matched first
 * by version and then by channel; and how the setup back-fills one record per elapsed cycle. The
 * file reuses ShellStartJobsTest's static helpers, so it shares that class's preference and
 * database state. setVersion changes the package's versionName in place. That is why the @After
 * restores both the server status and GlobalState.versionName.
 */
package com.cyvono.uojfwrg;

import android.content.SharedPreferences;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.config.AppConfig;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.quavatra.starts.view.datepicker.WheelView;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;

import stubs.server.StubServers;

import static com.cyvono.uojfwrg.ShellStartJobsTest.click;
import static com.cyvono.uojfwrg.ShellStartJobsTest.ctx;
import static com.cyvono.uojfwrg.ShellStartJobsTest.get;
import static com.cyvono.uojfwrg.ShellStartJobsTest.launch;
import static com.cyvono.uojfwrg.ShellStartJobsTest.open;
import static com.cyvono.uojfwrg.ShellStartJobsTest.pause;
import static com.cyvono.uojfwrg.ShellStartJobsTest.periods;
import static com.cyvono.uojfwrg.ShellStartJobsTest.put;
import static com.cyvono.uojfwrg.ShellStartJobsTest.recordDays;
import static com.cyvono.uojfwrg.ShellStartJobsTest.target;
import static com.cyvono.uojfwrg.ShellStartJobsTest.turn;
import static com.cyvono.uojfwrg.ShellStartJobsTest.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the start rests on: routing, the check file's matching, the back-filled records. */
public class ShellStartRulesTest extends AppTest {

    @After
    public void serversBack() {
        StubServers.forcedStatus = 0;
        // The version LogoActivity read last stays in this static for screens started later.
        GlobalState.versionName = AppConfig.versionName;
    }

    /** Where LogoActivity routes for the stored settings (the check fails, so it decides nothing). */
    private Class<?> route(String agreement, String legacyAgreement, String key, String pwdState, String checkInfo) throws Exception {
        // Consent is written to both SharedPrefsUtil's store and "rhythm_prefs", so either store
        // alone can be tested.
        SharedPrefsUtil.putString(ctx(), "agreement", agreement);
        ctx().getSharedPreferences("rhythm_prefs", 0).edit().putString("agreement", legacyAgreement).commit();
        ctx().getSharedPreferences("jalvino", 0).edit().putString("key", key).putString("new_update", "new_update").commit();
        put("pwd_state", pwdState);
        put("check_info", checkInfo);
        // With the check forced to fail, no answer overwrites the check_info seeded above, so the
        // route depends only on the seeded values.
        StubServers.forcedStatus = 500;
        return target(launch());
    }

    @Test
    public void routingByAgreementSetupPinAndCheckInfo() throws Exception {
        assertEquals(PrivacyActivity.class, route("", "", "3", "1", "official"));
        // Any key other than "3" sends a consenting user back to setup, whatever the PIN or
        // check_info.
        assertEquals(FirstActivity.class, route("success", "", "", "1", "official"));
        // Consent found only in "rhythm_prefs" still counts, since the route reaches setup and not
        // the privacy screen.
        assertEquals(FirstActivity.class, route("", "success", "2", "", ""));
        // A PIN state of "1" wins even with empty check_info, so the PIN is checked before the
        // main-screen choice.
        assertEquals(LoginActivity.class, route("success", "", "3", "1", ""));
        assertEquals(MainActivity.class, route("success", "", "3", "0", "official"));
        // With the PIN off, non-empty check_info picks MainActivity and empty check_info picks
        // Main1Activity.
        assertEquals(Main1Activity.class, route("success", "", "3", "", ""));
    }

    @Test
    public void checkFileMatchesVersionThenChannel() throws Exception {
        put("agreement", "success");
        ctx().getSharedPreferences("jalvino", 0).edit().putString("key", "3").putString("new_update", "x").commit();

        // Version 1.0 (the manifest's): the first entry of that version counts, not 0.9's nor a later
        // one; its channel holds ours, so check_info is stored; banners naming another channel are not.
        assertEquals(MainActivity.class, target(launch()));
        assertEquals("official,xiaomi,huawei", get("check_info"));
        assertEquals("http://www.news.example/index.html", get("action_url"));
        assertEquals("10", get("jump_level"));
        assertEquals("official", get("praise"));
        assertEquals("5official", get("gdt_banner"));
        assertEquals("", get("tou_banner"));

        // Version 1.1: its entry names other channels only: no check_info, no self splash, no
        // banner; the splash weight is stored but shows nothing for our channel.
        put("check_info", "");
        // The next launch reads the new versionName from the shadow package info.
        setVersion("1.1");
        // No entry lists our channel for 1.1, so check_info stays empty and the route falls to
        // Main1Activity.
        assertEquals(Main1Activity.class, target(launch()));
        assertEquals("", get("check_info"));
        assertEquals("", get("self_splash"));
        assertEquals("", get("gdt_banner"));
        assertEquals("9xiaomi,huawei", get("gdt_splash"));
        assertEquals("0", get("jump_level"));

        // A version without a check file: the request fails and the app goes on, ad keys cleared.
        setVersion("2.0");
        assertEquals(Main1Activity.class, target(launch()));
        assertEquals("", get("gdt_splash"));
    }

    private static void setVersion(String version) {
        shadowOf(ctx().getPackageManager()).getInternalMutablePackageInfo(ctx().getPackageName()).versionName = version;
    }

    @Test
    public void setupBackFillsEveryElapsedCycle() throws Exception {
        put("agreement", "success");
        FirstActivity first = open(launch());
        LocalDate start = new LocalDate().minusDays(60);
        WheelView year = first.findViewById(R.id.year);
        WheelView month = first.findViewById(R.id.month);
        WheelView day = first.findViewById(R.id.day);
        // Each wheel is turned by the difference between the target and the shown value: a month
        // wheel showing 5 with a target of 3 turns -2 rows.
        turn(year, start.getYear() - value(year));
        turn(month, start.getMonthOfYear() - value(month));
        turn(day, start.getDayOfMonth() - value(day));
        // Three clicks, debounced apart, go through pages 1, 2 and 3 and then save.
        click(first.findViewById(R.id.btnNext));
        pause();
        click(first.findViewById(R.id.btnNext));
        pause();
        click(first.findViewById(R.id.btnNext));

        SharedPreferences p = ctx().getSharedPreferences("jalvino", 0);
        assertEquals(String.format("%d-%02d-%02d", start.getYear(), start.getMonthOfYear(), start.getDayOfMonth()), p.getString("time", ""));
        // Cycle 28 (default), period 6: the chosen start and the two after it, the last begun 4 days ago.
        assertEquals(periods(6, -60, -32, -4), recordDays());
    }

    @Test
    public void setupSavesTheDayTheWheelShowsAfterAShorterMonthIsPicked() throws Exception {
        put("agreement", "success");
        StubServers.forcedStatus = 500;
        FirstActivity first = open(launch());
        WheelView month = first.findViewById(R.id.month);
        WheelView day = first.findViewById(R.id.day);
        // 31 January, then February without touching the day wheel again.
        turn(month, (13 - value(month)) % 12);
        turn(day, 31 - value(day));
        // One row forward reaches February, and the day wheel is not touched again.
        turn(month, 1);
        int last = value(day);
        // The day wheel has clamped to February's last day in the current year, 28 or 29.
        assertEquals(new LocalDate().withMonthOfYear(2).dayOfMonth().getMaximumValue(), last);
        for (int i = 0; i < 3; i++) {
            pause();
            click(first.findViewById(R.id.btnNext));
        }
        assertTrue(first.isFinishing());
        // The saved date must use that clamped day, e.g. "-02-28", not the 31 picked before.
        assertEquals(new LocalDate().getYear() + "-02-" + last, ctx().getSharedPreferences("jalvino", 0).getString("time", ""));
    }

    @Test
    public void goSeeSkipsSetupAndPicksTheMainScreen() throws Exception {
        put("agreement", "success");
        StubServers.forcedStatus = 500;
        FirstActivity first = open(launch());
        click(first.findViewById(R.id.tvGoSee));
        assertEquals(Main1Activity.class, target(nextStarted()));
        SharedPreferences p = ctx().getSharedPreferences("jalvino", 0);
        assertEquals("3", p.getString("key", ""));
        // Skipping leaves re at 0, stores no records, and leaves first_install reading -1; only
        // the MainActivity path below stamps it.
        assertEquals(0, p.getInt("re", -1));
        assertTrue(recordDays().isEmpty());
        assertEquals(-1, SharedPrefsUtil.getLong(ctx(), "first_install"));

        // With check_info present, the same skip routes to MainActivity and stamps the install
        // time.
        put("check_info", "official");
        FirstActivity again = start(FirstActivity.class);
        click(again.findViewById(R.id.tvGoSee));
        assertEquals(MainActivity.class, target(nextStarted()));
        assertTrue(SharedPrefsUtil.getLong(ctx(), "first_install") > 0);
    }
}
