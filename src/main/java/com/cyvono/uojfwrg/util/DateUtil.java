/*
 * A new SimpleDateFormat per call avoids sharing that non-thread-safe class; the token follows the
 * device's default time zone.
 */
package com.cyvono.uojfwrg.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The day token ("yyyyMMdd") of a time: the star cache keys start with it, and stored dates
 * are compared by it.
 */
public class DateUtil {

    public static String formatDay(long timeMillis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(timeMillis));
    }
}
