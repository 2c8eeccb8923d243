/*
 * Scans every key of the PrefsHelper.FILE preferences and removes the matches through a single
 * editor.
 */
package com.cyvono.uojfwrg.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvono.uojfwrg.App;
import com.quavatra.starts.util.PrefsHelper;

/**
 * Drops stale entries of the star store.
 */
public class KeyUtil {

    /** Removes every key that contains the part and does not contain the token to keep. */
    public static void removeMatchingKeys(String part, String keepToken) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(PrefsHelper.FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            // Example with part "x" and keepToken "A": the key "Bx" is removed, "Ax" stays, and
            // "B" is left because it lacks the part.
            if (key.contains(part) && !key.contains(keepToken)) {
                editor.remove(key);
            }
        }
        // commit writes synchronously, so the removals are stored before the method returns.
        editor.commit();
    }
}
