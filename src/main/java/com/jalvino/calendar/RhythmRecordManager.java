/*
 * Keeps per-day records in a database table through DatabaseUtil, each identified by its
 * record_time, and tells the calendar view how far a date is from them. generateRecords and
 * generateRecordsForward save or delete a run of days at 10:01:01 local time in whole seconds.
 * They keep that batch in records with generateMode so commitRecords can reverse it;
 * generateRecordsFrom saves without that. Reads go through getRecordsForMonth, which caches a
 * 30-day-padded window per month plus MonthDateView's next predicted record, and every write
 * clears that cache. Date arithmetic runs on MonthDateView.calendar, a shared static Calendar,
 * which each user sets before reading a time.
 */
package com.jalvino.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.db.BaseOrmModel;
import com.db.DatabaseUtil;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class RhythmRecordManager {

    /**
     * Holds the last batch written or deleted by generateRecords or generateRecordsForward;
     * commitRecords reverses exactly this batch.
     */
    private static ArrayList<RhythmRecord> records = new ArrayList<>();

    // 0: the generated records were saved, 1: the generated records were deleted
    private static int generateMode = 0;
    /**
     * This is 86,400,000 ms; the int product fits before it is widened to long.
     */
    public static long dayMillis = 1000 * 60 * 60 * 24;
    /**
     * Keyed by the year string followed by the zero-based month. Each entry holds the padded
     * window plus the predicted entry, and every write clears the map.
     */
    public static HashMap<String, List<RhythmRecord>> monthCache = new HashMap<String, List<RhythmRecord>>();
    /**
     * Set only when the table is empty at a month lookup, and every save resets it.
     * daysUntilRecord returns 100 straight away while it is true.
     */
    public static boolean noRecords = false;
    /**
     * Found once by daysUntilRecord and then kept; nothing in this class clears it.
     */
    private static RhythmRecord earliestRecord;

    /**
     * Reverses the last generated batch. Mode 0 saved it, so each day is deleted by its
     * record_time; mode 1 deleted it, so each day is written back with createOrUpdate matched on
     * record_time. records and generateMode are not reset, so a second call repeats the same step.
     */
    public static void commitRecords(NewRhythmView rhythmView) {
        if (generateMode == 0) {
            for (int i = 0; i < records.size(); i++) {
                RhythmRecord record = records.get(i);
                DeleteBuilder<BaseOrmModel, Integer> deleteBuilder = DatabaseUtil.getDeleteBuilder(RhythmRecord.class);
                try {
                    deleteBuilder.where().eq("record_time",
                            record.record_time);
                    deleteBuilder.delete();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } else {
            HashMap<String, Object> kv = new HashMap<>();
            for (int i = 0; i < records.size(); i++) {
                RhythmRecord record = records.get(i);
                kv.put("record_time", record.record_time);
                DatabaseUtil.createOrUpdate(record, kv);
            }
        }
        // noRecords is reset even after deletions, so the next daysUntilRecord queries the table
        // again; the cache is cleared for the same reason.
        noRecords = false;
        monthCache.clear();
        rhythmView.monthView.refreshRhythm();
        rhythmView.monthView.postInvalidate();
    }

    /**
     * from == 0 deletes the recorded run that starts at the date. A positive from saves that many
     * days ending at the date, counting back. month is zero-based.
     */
    public static void generateRecords(int year, int month, int day, int from, NewRhythmView rhythmView) {
        //首先判断是否设置过生理期信息
        SharedPreferences prefs = rhythmView.getContext().getSharedPreferences("jalvino", Context.MODE_PRIVATE);
        String time = prefs.getString("time", "");
        int re = prefs.getInt("re", 0);
        int num = prefs.getInt("num", 0);
        // With no saved cycle, a start five days before the date is stored, with a 28-day cycle
        // ("re") and a 5-day length ("num"). The tenth of a month stores the fifth, and the third
        // rolls into the previous month.
        if (TextUtils.isEmpty(time) || re == 0 || num == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            MonthDateView.calendar.set(Calendar.YEAR, year);
            MonthDateView.calendar.set(Calendar.MONTH, month);
            MonthDateView.calendar.set(Calendar.DAY_OF_MONTH, day);
            MonthDateView.calendar.add(Calendar.DAY_OF_MONTH, -5);
            String startTime = "" + MonthDateView.calendar.get(Calendar.YEAR) + "-" + (MonthDateView.calendar.get(Calendar.MONTH) + 1) + "-" + MonthDateView.calendar.get(Calendar.DAY_OF_MONTH);
            editor.putString("time", startTime);
            editor.putInt("re", 28);
            editor.putInt("num", 5);
            // commit() writes before returning, so the reads just below see the new values.
            editor.commit();
            int inityear = Integer.parseInt(prefs.getString("time", "").split("-")[0]);
            int initmonth = Integer.parseInt(prefs.getString("time", "").split("-")[1]);
            // The stored start only seeds the prediction; the records below keep the caller's date.
            int initday = Integer.parseInt(prefs.getString("time", "").split("-")[2]);
            re = prefs.getInt("re", 0);
            num = prefs.getInt("num", 0);
            rhythmView.monthView.setNoRhythmData(false);
            rhythmView.monthView.setRhythmData(re, num, inityear, initmonth, initday);
        }

        // Taken before the shared calendar is set below, because findGapLength moves that calendar
        // through daysUntilRecord and getRecordsForMonth.
        int gapLength = findGapLength(year, month, day);
        HashMap<String, Object> kv = new HashMap<>();
        MonthDateView.calendar.set(year, month, day, 10, 1, 1);
        records.clear();
        if (from == 0) {
            generateMode = 1;
            for (int i = 0; i < gapLength; i++) {
                RhythmRecord record = new RhythmRecord();
                MonthDateView.calendar.set(year, month, day + i, 10, 1, 1);
                record.record_time = MonthDateView.calendar.getTimeInMillis();
                // set() leaves milliseconds as they were, so they are dropped. This keeps
                // record_time equal for the same day at 10:01:01, since the delete and
                // createOrUpdate lookups match on exact equality.
                record.record_time = record.record_time / 1000 * 1000;

                DeleteBuilder<BaseOrmModel, Integer> deleteBuilder = DatabaseUtil.getDeleteBuilder(RhythmRecord.class);
                try {
                    deleteBuilder.where().eq("record_time",
                            record.record_time);
                    deleteBuilder.delete();
                    // A day enters records only if its delete did not throw, so commitRecords
                    // restores only those days.
                    records.add(record);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        } else {
            generateMode = 0;
            // With from 3 and the date on day 10, days 10, 9 and 8 are saved.
            for (int i = 0; i < from; i++) {
                RhythmRecord record = new RhythmRecord();
                MonthDateView.calendar.set(year, month, day - i, 10, 1, 1);
                record.record_time = MonthDateView.calendar.getTimeInMillis();
                record.record_time = record.record_time / 1000 * 1000;
                kv.put("record_time", record.record_time);
                DatabaseUtil.createOrUpdate(record, kv);
                noRecords = false;
                records.add(record);
            }

        }
        monthCache.clear();
        rhythmView.monthView.refreshRhythm();
        rhythmView.monthView.postInvalidate();
    }

    /**
     * Saves up to getRecordCount days from the date onward and stops at the first day already
     * recorded. With num 5 and the third day recorded, two days are saved. generateMode 0 lets
     * commitRecords delete them again.
     */
    public static void generateRecordsForward(int year, int month, int day, NewRhythmView rhythmView) {
        //首先判断是否设置过生理期信息
        SharedPreferences prefs = rhythmView.getContext().getSharedPreferences("jalvino", Context.MODE_PRIVATE);
        String time = prefs.getString("time", "");
        int re = prefs.getInt("re", 0);
        int num = prefs.getInt("num", 0);
        if (TextUtils.isEmpty(time) || re == 0 || num == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            // Unlike generateRecords, this stores the date itself as the start; day is read back
            // from it unchanged.
            String startTime = "" + year + "-" + (month + 1) + "-" + day;
            editor.putString("time", startTime);
            editor.putInt("re", 28);
            editor.putInt("num", 5);
            editor.commit();
            int inityear = Integer.parseInt(prefs.getString("time", "").split("-")[0]);
            int initmonth = Integer.parseInt(prefs.getString("time", "").split("-")[1]);
            day = Integer.parseInt(prefs.getString("time", "").split("-")[2]);
            re = prefs.getInt("re", 0);
            num = prefs.getInt("num", 0);
            rhythmView.monthView.setNoRhythmData(false);
            rhythmView.monthView
                    .setRhythmData(re, num, inityear, initmonth, day);
        }

        MonthDateView.calendar.set(year, month, day, 10, 1, 1);
        HashMap<String, Object> kv = new HashMap<>();
        generateMode = 0;
        records.clear();
        // The bound is reread from preferences on every pass.
        for (int i = 0; i < getRecordCount(rhythmView.getContext()); i++) {
            RhythmRecord record = new RhythmRecord();
            MonthDateView.calendar.set(year, month, day + i, 10, 1, 1);
            record.record_time = MonthDateView.calendar.getTimeInMillis();
            record.record_time = record.record_time / 1000 * 1000;

            try {
                Where dbWhere = DatabaseUtil.getQueryBuilder(RhythmRecord.class).where();
                dbWhere.eq("record_time",
                        record.record_time);
                long count = dbWhere.countOf();
                if (count > 0) {
                    break;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }


            kv.put("record_time", record.record_time);
            DatabaseUtil.createOrUpdate(record, kv);
            noRecords = false;
            records.add(record);
        }
        monthCache.clear();
        rhythmView.monthView.refreshRhythm();
        rhythmView.monthView.postInvalidate();
    }

    /**
     * 查找对应日期最近的纪录
     */
    public static List<RhythmRecord> getRecordsForMonth(int year, int month) {
        // A cached list is returned as it is, with its predicted entry already appended.
        List<RhythmRecord> cacheRecords = monthCache.get("" + year + month);
        if (null != cacheRecords) {
            return cacheRecords;
        }
        long count = 0;
        try {
            count = DatabaseUtil.getQueryBuilder(RhythmRecord.class).countOf();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        // An empty table is not cached, so each later call counts again until something is saved.
        if (count == 0) {
            noRecords = true;
            return null;
        }
        try {
            // This is MonthDateView's shared calendar, so callers that set it must do so after
            // this call returns.
            Calendar instance = MonthDateView.calendar;
            instance.set(Calendar.YEAR, year);
            instance.set(Calendar.MONTH, month);
            instance.set(Calendar.DAY_OF_MONTH, 1);
            instance.set(Calendar.HOUR_OF_DAY, 8);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            long firstDateOfMonth = instance.getTimeInMillis();

            // The upper bound is the first of the following month at 8:00, with December wrapping
            // to January of the next year.
            if (month == 11) {
                instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) + 1);
                instance.set(Calendar.MONTH, 0);
            } else {
                instance.set(Calendar.YEAR, instance.get(Calendar.YEAR));
                instance.set(Calendar.MONTH, instance.get(Calendar.MONTH) + 1);
            }
            instance.set(Calendar.HOUR_OF_DAY, 8);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            long lastDateOfMonth = instance.getTimeInMillis();
            QueryBuilder queryBuilder = DatabaseUtil
                    .getQueryBuilder(RhythmRecord.class);
            queryBuilder.orderBy("record_time", true);
            Where dbWhere = queryBuilder.where();
            // The window reaches 30 days either side, so days past the month's end, as
            // findGapLength asks for, are still covered.
            int offsetDate = 30;
            dbWhere.between("record_time", firstDateOfMonth - offsetDate
                            * dayMillis,
                    lastDateOfMonth + offsetDate * dayMillis);
            List<RhythmRecord> rhythmRecords = dbWhere.query();
            if (rhythmRecords == null) {
                rhythmRecords = new ArrayList<>();
            }
            // The prediction is appended after the put, and the cached list is the same object, so
            // it holds the prediction too.
            monthCache.put("" + year + month, rhythmRecords);
            rhythmRecords.add(MonthDateView.getNextRhythm());
            return rhythmRecords;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the signed days to the closest record: positive when the record is earlier, 0 on a
     * recorded day, and 100 with no records. A record one day earlier gives 1. A record one day
     * later rounds to -1 and then becomes -2. Days are rounded, so an hour gained or lost to
     * daylight saving does not shift them.
     */
    public static int daysToNearestRecord(int year, int month, int day) {
        List<RhythmRecord> records = getRecordsForMonth(year, month);
        int delta = 100;
        if (null == records || records.size() == 0) {
            return delta;
        }
        // Set after getRecordsForMonth, which moves the shared calendar.
        MonthDateView.calendar.set(year, month, day, 10, 1, 1);
        long time = MonthDateView.calendar.getTimeInMillis();
        int minDate = delta;
        for (int i = 0; i < records.size(); i++) {
            RhythmRecord record = records.get(i);
            int date = (int) Math
                    .round(((double) (time - record.record_time))
                            / ((double) dayMillis));
            if (date < 0)
                date -= 1;
            if (date == 0) {
                return 0;
            }
            // A strict comparison keeps the first of two equally near records.
            if (Math.abs(date) < Math.abs(minDate)) {
                minDate = date;
            }
        }
        return minDate;
    }

    public static int daysUntilRecord(int year, int month, int day) {

        if (noRecords) {//如果没有记录 返回100
            return 100;
        }

        List<RhythmRecord> records = getRecordsForMonth(year, month);
        int delta = 99;
        if (null == records || records.size() == 0) {
            // With nothing in the window, the result depends only on the earliest record. It is 99
            // when the date is after that record, and 100 when the date is before it or no record
            // exists.
            if (null == earliestRecord) {
                try {
                    QueryBuilder rhythmRecordDbQueryBuilder = DatabaseUtil
                            .getQueryBuilder(RhythmRecord.class);
                    rhythmRecordDbQueryBuilder.orderBy("record_time", true);
                    rhythmRecordDbQueryBuilder.limit(1);
                    List<RhythmRecord> rhythmRecords = rhythmRecordDbQueryBuilder.query();
                    if (null != rhythmRecords && rhythmRecords.size() > 0) {
                        earliestRecord = rhythmRecords.get(0);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            MonthDateView.calendar.set(year, month, day, 10, 1, 1);
            long time = MonthDateView.calendar.getTimeInMillis();
            if (null != earliestRecord && time > earliestRecord.record_time) {
                return 99;
            }
            return 100;
        }
        // Only later records count. The result is the distance to the nearest later record, or 99
        // when every record in the window is earlier.
        MonthDateView.calendar.set(year, month, day, 10, 1, 1);
        long time = MonthDateView.calendar.getTimeInMillis();
        int minDate = delta;
        for (int i = 0; i < records.size(); i++) {
            RhythmRecord record = records.get(i);
            int date = (int) Math
                    .round(((double) (time - record.record_time))
                            / ((double) dayMillis));
            if (date < 0)
                date -= 1;
            if (date == 0) {
                return 0;
            }
            // A record one day later rounds to -1, becomes -2 above, and is returned as 2.
            if (Math.abs(date) < Math.abs(minDate) && (date < 0)) {
                minDate = date;
            }
        }
        return Math.abs(minDate);
    }

    /**
     * Saves the given number of days from time onward. records and generateMode are untouched, so
     * commitRecords does not reverse this.
     */
    public static void generateRecordsFrom(long time, int days) {
        HashMap<String, Object> kv = new HashMap<>();
        for (int i = 0; i < days; i++) {
            RhythmRecord record = new RhythmRecord();
            // Each day keeps the time of day held in time; only milliseconds are dropped.
            MonthDateView.calendar.setTimeInMillis(time);
            MonthDateView.calendar.add(Calendar.DATE, i);
            record.record_time = MonthDateView.calendar.getTimeInMillis();
            record.record_time = record.record_time / 1000 * 1000;
            kv.put("record_time", record.record_time);
            DatabaseUtil.createOrUpdate(record, kv);
            noRecords = false;
        }
        // Only the cache is cleared; no view is refreshed here.
        monthCache.clear();
    }

    // 从sp中获取推算记录数(默认5天)
    public static int getRecordCount(Context context) {
        SharedPreferences prefs = context
                .getSharedPreferences("jalvino", Context.MODE_PRIVATE);
        int periodLength = prefs.getInt("num", 0);
        if (periodLength == 0) {
            return 5;
        } else {
            return periodLength;
        }
    }

    // Counts the days after the given date until one is no longer inside a recorded period (at most 100)
    private static int findGapLength(int year, int month, int day) {
        int length = 0;
        boolean found = false;
        // If days 1 and 2 after the date are recorded and day 3 is not, the loop returns 3: the
        // date plus two days. If the next day is not recorded, it returns 1.
        while (!found && length < 100) {
            length++;
            if (daysUntilRecord(year, month, day + length) != 0) {
                break;
            }
        }
        return length;
    }
}
