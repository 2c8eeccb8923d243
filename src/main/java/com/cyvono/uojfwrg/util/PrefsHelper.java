/*
 * Wraps the private SharedPreferences file "rhythm_prefs". Plain keys are read as stored. Day
 * values are stored under today's day token plus "_" in front of the key, so they stop being found
 * once the day changes. clearRhythmPrefs later prunes the keys left from earlier days.
 */
package com.cyvono.uojfwrg.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvono.uojfwrg.App;

/**
 * The "rhythm_prefs" store: values kept for the current day only (the day's picture and text),
 * and plain values.
 */
public class PrefsHelper {
    private static final String FILE = "rhythm_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String todayPrefix() {
        // The prefix comes from DateUtil.formatDay at call time. A value written just before the
        // day changes is looked up under the new prefix afterwards, so it reads as missing.
        return DateUtil.formatDay(System.currentTimeMillis()) + "_";
    }

    public static String getPrefString(Context context, String key) {
        // Reads without any prefix, so this never sees day values.
        return prefs(context).getString(key, "");
    }

    /** Today's value of the key, or "" when none was stored today. */
    public static String getTodayValue(Context context, String key) {
        return prefs(context).getString(todayPrefix() + key, "");
    }

    public static void putTodayValue(Context context, String key, String value) {
        // commit() writes synchronously and blocks the calling thread until the file is saved.
        prefs(context).edit().putString(todayPrefix() + key, value).commit();
    }

    /** Removes the day values of earlier days. */
    public static void clearRhythmPrefs() {
        SharedPreferences sp = prefs(App.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        String today = todayPrefix();
        for (String key : sp.getAll().keySet()) {
            // Only keys shaped as eight digits, then "_", count as day values. Plain keys and
            // every key under today's prefix are kept.
            if (key.matches("\\d{8}_.*") && !key.startsWith(today)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
