/*
 * Turns epoch milliseconds held as text into a string, using SimpleDateFormat with the default
 * locale and time zone.
 */
package com.cyvono.uojfwrg.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    /**
     * Formats epoch milliseconds given as text with the pattern, e.g. "yyyy-MM-dd".
     */
    public static String formatTimestamp(String millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis)));
    }
}
