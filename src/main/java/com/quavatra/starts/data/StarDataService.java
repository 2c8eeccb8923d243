/*
 * Loads horoscope data over HTTP for one sign and one period. The six getters differ only in the
 * type word, cache suffix and model class they hand to fetch. fetch parses a 200 body into that
 * class with fastjson and stores the raw body through the star PrefsHelper. Callers receive either
 * the model or a String describing the failure, so they must check the result's type.
 */
package com.quavatra.starts.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyvono.uojfwrg.util.DateUtil;
import com.cyvono.uojfwrg.util.MiscUtils;
import com.quavatra.starts.model.MonthStars;
import com.quavatra.starts.model.NextWeekStars;
import com.quavatra.starts.model.TodayStars;
import com.quavatra.starts.model.TomorrowStars;
import com.quavatra.starts.model.WeekStars;
import com.quavatra.starts.model.YearStars;
import com.quavatra.starts.util.PrefsHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches a sign's horoscope for one period from the horoscope service and caches the answer in
 * the star store under day + sign + period suffix (the week has no suffix), where the star views
 * read it. Called off the main thread. A fetch returns the period's model, or an error text when
 * the service did not answer with one.
 */
public class StarDataService {

    /** The horoscope service. */
    private static final String HOST = "https://stars.example";

    /** Today's token: the first part of every cache key. */
    public static String getDate() {
        return DateUtil.formatDay(System.currentTimeMillis());
    }

    public static Object getTodayStars(Context context, String name, String key) {
        return fetch(context, name, key, "today", "_today", TodayStars.class);
    }

    public static Object getTomorrowStars(Context context, String name, String key) {
        return fetch(context, name, key, "tomorrow", "_tomorrow", TomorrowStars.class);
    }

    public static Object getWeekStars(Context context, String name, String key) {
        // The week stores its body with no suffix, so its cache key is the day token followed by
        // the sign name alone.
        return fetch(context, name, key, "week", "", WeekStars.class);
    }

    public static Object getNextWeekStars(Context context, String name, String key) {
        return fetch(context, name, key, "nextweek", "_nextweek", NextWeekStars.class);
    }

    public static Object getMonthStars(Context context, String name, String key) {
        return fetch(context, name, key, "month", "_month", MonthStars.class);
    }

    public static Object getYearStars(Context context, String name, String key) {
        return fetch(context, name, key, "year", "_year", YearStars.class);
    }

    private static Object fetch(Context context, String name, String key, String type,
                                String suffix, Class<?> cls) {
        HttpURLConnection conn = null;
        try {
            // Sign name and key are URL-encoded as UTF-8. The type is one of the fixed period
            // words from the getters.
            String url = HOST + "/horoscope?consName=" + URLEncoder.encode(name, "UTF-8")
                    + "&type=" + type + "&key=" + URLEncoder.encode(key, "UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getResponseCode sends the request. Any status other than 200 returns "HTTP " plus
            // the code, e.g. "HTTP 404", and nothing is cached.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return "HTTP " + code;
            }
            String body = new String(MiscUtils.readAll(conn.getInputStream()), "UTF-8");
            Object stars = JSON.parseObject(body, cls);
            // The body is cached only after parsing succeeded, under getDate() + name + suffix.
            // E.g. the month getter uses today's token + name + "_month".
            PrefsHelper.putString(context, getDate() + name + suffix, body);
            return stars;
        } catch (Exception e) {
            // Any exception, from encoding, timeouts or parsing, comes back as its toString text
            // instead of being thrown.
            return String.valueOf(e);
        } finally {
            // The connection is released on every path, including the early return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
