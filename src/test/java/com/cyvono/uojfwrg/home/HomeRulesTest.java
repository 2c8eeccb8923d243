/*
 * Pins down the rules the calendar grid follows: where predicted phases fall in a cycle, how
 * recent or overdue records move the next prediction, how many rows each month shape needs, how a
 * selected day is clamped when the month changes, how records behave across a daylight-saving
 * change, and what shows with no cycle set. Each test sets the cycle through the shared base,
 * opens the home page, and reads day statuses, the countdown or the grid's layout height.
 */
package com.cyvono.uojfwrg.home;

import com.cyvono.uojfwrg.R;

import com.jalvino.calendar.MonthDateView;
import com.jalvino.calendar.RhythmRecordManager;

import org.joda.time.LocalDate;
import org.junit.Test;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules the calendar grid rests on. */
public class HomeRulesTest extends HomeBase {

    @Test
    public void predictedPhasesOfA28DayCycleWith5DayPeriod() {
        // The first of next month keeps all 29 days in the future. The first character of each
        // status is enough to tell period, safe, fertile and ovulation apart.
        LocalDate start = today().plusMonths(1).withDayOfMonth(1);
        settings(start, 28, 5);
        openHome();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 29; i++) {
            shown.append(status(start.plusDays(i)).charAt(0));
        }
        // 0-4 period, 5-8 safe, 9-13 fertile, 14 ovulation, 15-18 fertile, 19-27 safe, then again.
        assertEquals("月月月月月安安安安易易易易易排易易易易安安安安安安安安安月", shown.toString());
    }

    @Test
    public void recentRecordsMoveThePrediction() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        assertEquals("月经期", status(today().plusDays(18)));
        // A period recorded 3 days back restarts the cycle there once refresh re-reads the
        // records. Eighteen days on is now day 21 (safe), 25 days on is day 28 (period) and
        // yesterday is day 2. Four days back is still day 6 of the earlier cycle, and 17 days back
        // lies 14 days before the new start, the ovulation day of the cycle before.
        record(today().minusDays(3), 5);
        home.refresh();
        assertEquals("安全期", status(today().plusDays(18)));
        assertEquals("月经期", status(today().plusDays(25)));
        assertEquals("月经期-记录", status(today().minusDays(1)));
        assertEquals("安全期-记录", status(today().minusDays(4)));
        assertEquals("排卵日-记录", status(today().minusDays(17)));
    }

    @Test
    public void aLatePeriodIsPredictedFromTomorrow() {
        // The last record starts 30 days back, so the next period was due 2 days ago. Because that
        // day has passed, the 5-day period is predicted from tomorrow through 5 days on, and day 6
        // is safe.
        settings(today().minusDays(40), 28, 5);
        record(today().minusDays(30), 5);
        openHome();
        assertEquals("月经期", status(today().plusDays(1)));
        assertEquals("月经期", status(today().plusDays(5)));
        assertEquals("安全期", status(today().plusDays(6)));
    }

    @Test
    public void monthsOf28To31DaysAndTheirRows() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        // year, month, days, rows: the 1st falls on Sunday, Monday, Friday, Saturday, Friday, Sunday.
        int[][] months = {{2015, 2, 28, 4}, {2016, 2, 29, 5}, {2023, 9, 30, 5}, {2025, 11, 30, 6},
                {2021, 1, 31, 6}, {2023, 10, 31, 5}};
        // The grid's weeks start on Sunday. A 28-day month whose 1st is a Sunday fills exactly 4
        // rows, while a 30-day month starting on a Saturday needs 6: one day in the first row,
        // then 29 days over five more rows.
        for (int[] m : months) {
            LocalDate last = new LocalDate(m[0], m[1], m[2]);
            status(last);    // the last day sits in the cell its weekday gives
            settle(400);     // the grid's height follows in 200 ms
            assertEquals(m[0] + "-" + m[1], m[3] * grid().getCellHeight(), grid().getLayoutParams().height);
        }
    }

    @Test
    public void aDayTheNextOrPreviousMonthLacksBecomesItsLastDay() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        // Selecting the 30th and moving to a month without one clamps the selection to that
        // month's last day, from either direction.
        select(new LocalDate(2027, 1, 30));
        calendar().nextMonth();
        draw();
        assertTrue(text(R.id.tvDayStatus).startsWith("2027年2月28日  "));
        select(new LocalDate(2027, 3, 30));
        calendar().previousMonth();
        draw();
        assertTrue(text(R.id.tvDayStatus).startsWith("2027年2月28日  "));
    }

    @Test
    public void recordedDaysAcrossADaylightSavingChange() {
        // The default zone and the calendar's static zone are both switched so records and lookups
        // agree, and both are restored in finally so later tests keep their zone.
        // GregorianCalendar takes zero-based months, and so does daysUntilRecord as these calls
        // use it; a return of 0 marks a recorded day.
        TimeZone zone = TimeZone.getDefault();
        TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");   // clocks go forward on 30 March 2025
        TimeZone.setDefault(berlin);
        MonthDateView.calendar.setTimeZone(berlin);
        try {
            settings(today().minusDays(10), 28, 5);
            openHome();
            // Five days from the first call stop the day before the clock change, so the change
            // day has no record. Five days from the second call run across the change into the
            // next month's first day.
            RhythmRecordManager.generateRecordsFrom(new GregorianCalendar(2025, 2, 25, 10, 1, 1).getTimeInMillis(), 5);
            assertNotEquals(0, RhythmRecordManager.daysUntilRecord(2025, 2, 30));
            RhythmRecordManager.generateRecordsFrom(new GregorianCalendar(2025, 2, 28, 10, 1, 1).getTimeInMillis(), 5);
            assertEquals(0, RhythmRecordManager.daysUntilRecord(2025, 3, 1));
            // As "period ended" on 30 March does: 31 March and the recorded days after it go.
            RhythmRecordManager.generateRecords(2025, 2, 31, 0, calendar());
            assertEquals(0, RhythmRecordManager.daysUntilRecord(2025, 2, 30));
            assertNotEquals(0, RhythmRecordManager.daysUntilRecord(2025, 2, 31));
            assertNotEquals(0, RhythmRecordManager.daysUntilRecord(2025, 3, 1));
        } finally {
            TimeZone.setDefault(zone);
            MonthDateView.calendar.setTimeZone(zone);
        }
    }

    @Test
    public void aFreshInstallShowsTheCalendarWithoutPredictions() {
        // With nothing set, the countdown shows its placeholder and no day is predicted, before
        // and after a refresh.
        openHome();
        assertEquals("设置周期后可预测下次月经", text(R.id.tvNextPeriod));
        assertEquals("无记录", status(today().plusDays(3)));
        home.refresh();
        assertEquals("无记录", status(today().plusDays(4)));
    }

    @Test
    public void withoutACycleNothingIsPredictedUntilAPeriodIsMarked() {
        // FirstActivity's shortcut stores a start with cycle and period 0.
        settings(today().minusDays(20), 0, 0);
        openHome();
        assertEquals("设置周期后可预测下次月经", text(R.id.tvNextPeriod));
        assertEquals("无记录", status(today().plusDays(3)));
        // "Period ended" yesterday: the usual 5 days up to yesterday, with the default settings.
        select(today().minusDays(1));
        click(R.id.btnPeriodEnd);
        assertEquals("月经期-记录", status(today().minusDays(1)));
        assertEquals("月经期-记录", status(today().minusDays(5)));
        assertEquals("安全期-记录", status(today().minusDays(6)));
        // With the default 28-day cycle, the new start 5 days back leaves 28 − 5 = 23 days.
        assertEquals("距离下次月经还有23天", text(R.id.tvNextPeriod));
    }
}
