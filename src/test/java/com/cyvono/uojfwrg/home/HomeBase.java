/*
 * Shared base for the home-page tests. It resets the static state the app keeps between screens,
 * starts MainActivity, finds its calendar fragment and drives the calendar as a finger would. Each
 * test lays down data with record and then builds the page with openHome. view, text, calendar and
 * grid work only after openHome has set home. select turns the month, draws, and then taps the
 * computed centre of the day's cell. status builds on select to read the day's status line. click
 * spaces repeated clicks on one id past the 500 ms guard and then drains the main looper.
 */
package com.cyvono.uojfwrg.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvono.uojfwrg.AppTest;
import com.cyvono.uojfwrg.MainActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.fragment.CenterFragment;
import com.jalvino.calendar.MonthDateView;
import com.jalvino.calendar.NewRhythmView;
import com.jalvino.calendar.RhythmRecordManager;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ads.AdBannerSplashManager;

import static org.robolectric.Shadows.shadowOf;

/** Start of the home page as LogoActivity leaves things, and a finger on its calendar. */
public abstract class HomeBase extends AppTest {
    /**
     * Set by openHome and null until it runs.
     */
    protected MainActivity main;
    /**
     * Stays null if MainActivity holds no CenterFragment, and view() then throws
     * NullPointerException.
     */
    protected CenterFragment home;
    /**
     * Time of the last click for each view id. It lives in the test instance, so every test starts
     * with no waits.
     */
    private final Map<Integer, Long> lastClick = new HashMap<>();

    @Before
    public void freshProcess() throws Exception {
        // AppTest's post-logo setup runs first, and only then is the record state below cleared.
        asAfterLogo();
        // A fresh process for the static state the app keeps between screens.
        RhythmRecordManager.monthCache.clear();
        RhythmRecordManager.noRecords = false;
        // earliestRecord is private and static, so it is cleared through reflection; set(null,
        // null) passes no instance because the field is static.
        Field earliest = RhythmRecordManager.class.getDeclaredField("earliestRecord");
        earliest.setAccessible(true);
        earliest.set(null, null);
        // The ad singleton also outlives a test, so it is cleared as well.
        AdBannerSplashManager.getInstance().clear();
    }

    /** Period days recorded as FirstActivity and LogoActivity do. */
    protected static void record(LocalDate first, int days) {
        // Every record begins at 10:01:01 local time on its first day and is passed as epoch
        // millis with a count of days.
        RhythmRecordManager.generateRecordsFrom(first.toDateTime(new LocalTime(10, 1, 1)).getMillis(), days);
    }

    protected static LocalDate today() {
        // Uses the default time zone. Tests place every date relative to it, so they pass on any
        // run day.
        return LocalDate.now();
    }

    protected void openHome() {
        main = start(MainActivity.class);
        // If more than one CenterFragment is attached, the last one found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CenterFragment) {
                home = (CenterFragment) f;
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        // The cast is unchecked, so a wrong type throws ClassCastException where the caller
        // assigns the result.
        return (T) home.getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected NewRhythmView calendar() {
        return view(R.id.rhythmView);
    }

    protected MonthDateView grid() {
        return calendar().monthView;
    }

    /** Clicks as a finger does: the same button again only after its 500 ms guard. */
    protected void click(int id) {
        Long last = lastClick.get(id);
        if (last != null) {
            // 520 leaves 20 ms over the 500 ms guard. For example, a click 300 ms ago waits 220
            // ms, and one 600 ms ago gives a negative wait and no sleep.
            long wait = 520 - (System.currentTimeMillis() - last);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and still goes on to click.
                    Thread.currentThread().interrupt();
                }
            }
        }
        view(id).performClick();
        // The time is taken after the click, so the next wait counts from when this click ended.
        lastClick.put(id, System.currentTimeMillis());
        // Runs everything posted to the main looper, so the click's effects are visible when click
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the month grid (six rows) as the screen would. */
    protected Bitmap draw() {
        MonthDateView g = grid();
        // Six rows is the most a month can span. The width comes from the laid-out grid.
        Bitmap b = Bitmap.createBitmap(g.getWidth(), 6 * g.getCellHeight(), Bitmap.Config.ARGB_8888);
        g.draw(new Canvas(b));
        shadowOf(Looper.getMainLooper()).idle();
        return b;
    }

    /** Left and top of the day's cell in the shown month. */
    protected int[] cell(int year, int month0, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month0, 1);
        // Cells are counted from the top left, with Sunday in column 0, since DAY_OF_WEEK is 1 for
        // Sunday. For a month whose first day is a Wednesday (4), day 10 gives 9 + 3 = 12: column
        // 5, row 1.
        int index = day - 1 + c.get(Calendar.DAY_OF_WEEK) - 1;
        // Cell width is rounded half up. A 1080-pixel grid gives 154.29 + 0.5, which becomes 154.
        int width = (int) (grid().getWidth() / 7f + 0.5f);
        return new int[]{index % 7 * width, index / 7 * grid().getCellHeight()};
    }

    /** Turns the calendar to the date's month and taps the date. */
    protected void select(LocalDate date) {
        // Counts months from year 0 so that turning across a year works. getMonthOfYear is
        // 1-based, so 1 is subtracted to match getmSelMonth, which is compared as 0-based.
        int target = date.getYear() * 12 + date.getMonthOfYear() - 1;
        int shown = grid().getmSelYear() * 12 + grid().getmSelMonth();
        // One nextMonth or previousMonth call for each month of difference, so the grid ends on
        // the target month.
        for (; shown < target; shown++) {
            calendar().nextMonth();
        }
        for (; shown > target; shown--) {
            calendar().previousMonth();
        }
        // Drawing renders the turned month before the cell is tapped.
        draw();
        int[] at = cell(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        // Adds half a cell width (width / 14) and half a cell height, so the tap lands in the
        // cell's centre.
        tap(at[0] + grid().getWidth() / 14f, at[1] + grid().getCellHeight() / 2f);
        // Draws again so the tapped selection is rendered.
        draw();
    }

    protected void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap with no movement.
        grid().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The status the home page shows for the date, after its "y年m月d日  " prefix. */
    protected String status(LocalDate date) {
        select(date);
        String shown = text(R.id.tvDayStatus);
        // Month and day carry no leading zeros, and the prefix ends in two spaces.
        String prefix = date.getYear() + "年" + date.getMonthOfYear() + "月" + date.getDayOfMonth() + "日  ";
        // A mismatch means the tap landed on another date, so the test fails here rather than
        // comparing the wrong status.
        if (!shown.startsWith(prefix)) {
            throw new AssertionError("status shows " + shown + ", expected the date " + prefix);
        }
        return shown.substring(prefix.length());
    }
}
