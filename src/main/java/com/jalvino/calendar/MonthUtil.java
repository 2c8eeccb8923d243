/*
 * Calendar helpers for a month grid: the day count and the weekday of the 1st.
 */
package com.jalvino.calendar;

import java.util.Calendar;

/**
 * Month facts for the calendar grid; months are 0-based as in Calendar.
 */
public class MonthUtil {

    public static int getDaysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so only year, month and day 1 are set. getActualMaximum
        // then handles leap years, e.g. month 1 of a leap year gives 29.
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Day of the week of the 1st, as Calendar.DAY_OF_WEEK: 1 is Sunday, 7 is Saturday.
     */
    public static int getFirstWeekday(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }
}
