/*
 * Drives the analysis screen over a recorded period history and checks what it derives from it:
 * the average cycle and period-length texts, the score in the arc, the detail list and the advice
 * page. Records are laid down with the HomeBase helpers before the activity starts, so the screen
 * reads them when it is created. The first test reaches the screen by tapping through the home
 * page, and the second starts it directly.
 */
package com.cyvono.uojfwrg.home;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvono.uojfwrg.AnalyzeActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.fragment.SuggestFragment;
import com.cyvono.uojfwrg.view.HistogramView;

import org.joda.time.LocalDate;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The analysis page: averages, score, periods and advice. */
public class HomeAnalysisTest extends HomeBase {

    /**
     * Reads the text of a TextView under any root; if the id names another kind of view, the cast
     * throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the root view of the first attached advice fragment and fails the test when the
     * activity holds none.
     */
    private static View suggestPage(AnalyzeActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SuggestFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no advice page");
    }

    @Test
    public void analysisOfThreeRegularPeriods() {
        // Three 5-day periods start 70, 42 and 14 days back, so each gap is 28 days. Both averages
        // therefore equal the settings of 28 and 5.
        settings(today().minusDays(14), 28, 5);
        // Kept so the first row of the detail list can be checked against the oldest period's
        // start.
        LocalDate first = today().minusDays(70);
        record(first, 5);
        record(today().minusDays(42), 5);
        record(today().minusDays(14), 5);
        openHome();
        click(R.id.tvAnalyze);
        // nextStarted yields the intent the tap launched, so the screen starts as the home page
        // asked for it.
        AnalyzeActivity a = start(AnalyzeActivity.class, nextStarted());
        assertEquals("平均周期：28.0天", text(a.getWindow().getDecorView(), R.id.tvCycle));
        assertEquals("平均经期：5.0天", text(a.getWindow().getDecorView(), R.id.tvDateNumber));
        // Averages equal to the settings leave no deviation, which gives the full score.
        assertEquals("100分", ((LinearLayout) a.findViewById(R.id.ll_arc)).getChildAt(0).getContentDescription());
        assertNotNull((HistogramView) a.findViewById(R.id.hv));

        // Opening the detail moves the pager to index 1, which is checked further down.
        a.findViewById(R.id.tvDetail).performClick();
        ListView list = a.findViewById(R.id.lv_suggest);
        // One row for each recorded period.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the oldest period: its start date, its 5 days and the 28-day gap to the next
        // start.
        assertEquals(first.toString("yyyy-MM-dd") + " 5 28",
                text(row, R.id.tv_date) + " " + text(row, R.id.tv_number) + " " + text(row, R.id.tv_cycle));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        // A fully regular history gets the "无" advice text.
        assertEquals("无", text(suggestPage(a), R.id.tvSuggestion));
    }

    @Test
    public void averagesAndScoreAgainstTheSettings() {
        // Periods of 4 days starting 31 days apart; settings say 28 and 5.
        settings(today().minusDays(9), 28, 5);
        // Two starts 31 days apart give one 31-day gap; the 29.5 expected below lies halfway
        // between that gap and the setting of 28.
        record(today().minusDays(40), 4);
        record(today().minusDays(9), 4);
        AnalyzeActivity a = start(AnalyzeActivity.class);
        assertEquals("平均周期：29.5天", text(a.getWindow().getDecorView(), R.id.tvCycle));
        // Both records last 4 days, and the shown average is 4.0, not the setting of 5.
        assertEquals("平均经期：4.0天", text(a.getWindow().getDecorView(), R.id.tvDateNumber));
        // (|28-29.5|/28 + |5-4|/5) / 2 = 12.7% off: 88
        assertEquals("88分", ((LinearLayout) a.findViewById(R.id.ll_arc)).getChildAt(0).getContentDescription());
        // Unlike the 100 score above, this score gets a full advice sentence.
        assertEquals("健康规律的饮食是你的最大帮手，不熬夜，睡前不吃高热量食物。", text(suggestPage(a), R.id.tvSuggestion));
    }
}
