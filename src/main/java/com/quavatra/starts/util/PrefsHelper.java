/*
 * Reads and writes strings in one private preferences file; every write is committed synchronously
 * before the call returns. clear() removes keys through one editor, so all removals take effect
 * together at its single commit.
 */
package com.quavatra.starts.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The star store: the chosen sign (select_stars, _date, _des, _index), the day of the cache
 * ("date") and the fetched horoscopes under date + sign + period suffix. A file of its own, so
 * that clear() leaves the period data and the app settings alone.
 */
public class PrefsHelper {
    public static final String FILE = "stars";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored value, or null when the key is missing. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // commit() writes to disk before returning, unlike apply(), so a value is stored once
        // putString returns.
        prefs(context).edit().putString(key, value).commit();
    }

    /** Empties the cache: everything but the chosen sign (the select_stars keys). */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A prefix test: select_stars and every key starting with it survive, while "date" and the
        // fetched horoscopes keyed from the date are removed. The editor's removals apply only at
        // commit, so iterating the key set while queuing them does not disturb it.
        for (String key : prefs(context).getAll().keySet()) {
            if (!key.startsWith("select_stars")) {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
