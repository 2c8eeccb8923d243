/*
 * A base class for Robolectric tests on a 360 by 640 dp xhdpi screen, with native graphics and the
 * stub servers started once before each test class. The static helpers prepare shared-preference
 * state the way the app's first screens leave it, drive the paused main looper so queued and
 * background work can finish, start activities and search the resulting view trees. A test
 * typically prepares state, starts an activity, settles or waits, then inspects texts or the next
 * started intent.
 */
package com.cyvono.uojfwrg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;

import org.joda.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServers;

import static org.robolectric.Shadows.shadowOf;

/** The set-up every test shares: Robolectric with the app's manifest, and the stub servers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    @BeforeClass
    public static void startServers() {
        // Being @BeforeClass in the base class, this runs before every subclass's tests.
        StubServers.start();
    }

    /**
     * What LogoActivity leaves before a main screen: the screen size and density, the channel and
     * the ad keys ("" where none is stored).
     */
    public static void asAfterLogo() {
        Context app = RuntimeEnvironment.getApplication();
        DisplayMetrics metric = app.getResources().getDisplayMetrics();
        // Taken from Robolectric's display, e.g. 720 px wide at density 2 for the configured
        // w360dp xhdpi screen.
        GlobalState.screenWidth = metric.widthPixels;
        GlobalState.screenHeight = metric.heightPixels;
        GlobalState.density = metric.density;
        GlobalState.imagePath = "official";
        for (String key : new String[]{"gdt_banner", "tou_banner", "web_ad"}) {
            // Only missing keys are filled, so a value a test stored beforehand is kept.
            if (SharedPrefsUtil.getString(app, key) == null) {
                SharedPrefsUtil.putString(app, key, "");
            }
        }
    }

    /** The cycle settings as FirstActivity stores them. */
    public static void settings(LocalDate start, int cycle, int period) {
        // Mode 0 is MODE_PRIVATE; the date is written without zero padding, e.g. 2024-03-05 as
        // "2024-3-5", the cycle under "re" and the period under "num".
        RuntimeEnvironment.getApplication().getSharedPreferences("jalvino", 0).edit()
                .putString("key", "3")
                .putString("time", start.getYear() + "-" + start.getMonthOfYear() + "-" + start.getDayOfMonth())
                .putInt("re", cycle).putInt("num", period).commit();
    }

    /** Runs the main looper for the given simulated time, letting background work come back. */
    public static void settle(long millis) {
        long step = 50;
        // Simulated time advances in 50 ms steps, so a length that is not a multiple rounds up,
        // e.g. 120 gives 3 steps, 150 ms.
        for (long t = 0; t < millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                // A short real sleep per step gives background threads, which run in real time, a
                // chance to post their results onto the main looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A final idle runs whatever those last posts queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (really) until the condition holds, idling the main looper, at most 10 s. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        // Real time, not looper time: idle() runs only tasks already due and never advances the
        // simulated clock, so delayed posts need settle.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last check after the timeout; the caller gets false rather than an exception.
        return condition.getAsBoolean();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The idle runs work posted during start-up before the activity is returned.
        T a = Robolectric.buildActivity(cls, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Each call removes the intent it returns, so repeated calls walk through the started
        // activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first TextView (or Button) below the view that shows the text, or null. */
    public static View viewWithText(View root, String text) {
        // Exact text match through contentEquals, not a substring; Button is matched because it
        // extends TextView.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first in child order, hidden views included, unlike texts below.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews below the view, in drawing order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden parent hides its children even when their own visibility is VISIBLE, so the
        // whole subtree is skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts are left out, so blank labels do not shift the positions of the others.
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
