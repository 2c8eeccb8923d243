/*
 * Checks URLs against host lists read through SharedPrefsUtil. Each check takes the URL's
 * lowercased host and splits the stored comma-separated value into entries. It reports a match
 * when the host contains any non-blank trimmed entry. A URL without a parsable host never matches
 * a list.
 */
package com.cyvono.uojfwrg.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvono.uojfwrg.tool.SharedPrefsUtil;

/**
 * Decides what the web views may load and where a link goes, from the comma-separated host lists
 * stored in "X_jalvino": dns_config, taobao_config, taobao_load_config (seeded and refreshed by
 * MainActivity) and action_config (from the check file). An entry matches when the URL's host
 * contains it, ignoring case.
 */
public class UrlRules {

    /**
     * The app's own sites, which the code loads itself; they pass the dns_config filter whatever
     * the stored list holds.
     */
    private static final String[] OWN_HOSTS = {"shop.example", "mall.example", "content.example",
            "promo.example"};

    /**
     * Whether a web view may fetch the URL: its host is one of the app's own or matches dns_config.
     */
    public static boolean matchesDnsConfig(Context context, String url) {
        String host = hostOf(url);
        // The built-in hosts are checked first, so they pass even when nothing is stored under
        // dns_config.
        return matchesAny(host, OWN_HOSTS) || matchesAny(host, entries(context, "dns_config"));
    }

    /**
     * -1: the URL is no coupon link; 1: it matches taobao_config and opens in the Taobao app; 2: it
     * matches taobao_load_config, and the caller also reloads the page it came from.
     */
    public static int taobaoConfigLevel(Context context, String url) {
        String host = hostOf(url);
        // taobao_load_config is tested before taobao_config, so a host listed in both gets 2.
        if (matchesAny(host, entries(context, "taobao_load_config"))) {
            return 2;
        }
        if (matchesAny(host, entries(context, "taobao_config"))) {
            return 1;
        }
        return -1;
    }

    /**
     * Whether a link on a news page stays in the app. Without a stored action_config every link
     * stays.
     */
    public static boolean matchesActionConfig(Context context, String url) {
        String[] entries = entries(context, "action_config");
        // A missing or empty action_config means no restriction. Once it holds entries, a URL with
        // no host is not kept in the app.
        return entries.length == 0 || matchesAny(hostOf(url), entries);
    }

    private static String[] entries(Context context, String key) {
        String value = SharedPrefsUtil.getString(context, key);
        if (TextUtils.isEmpty(value)) {
            // A missing or empty value yields no entries rather than one blank entry.
            return new String[0];
        }
        return value.split(",");
    }

    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        // The URL is trimmed before parsing. A URL without a scheme, such as "shop.example/x", has
        // no host and so returns null.
        String host = Uri.parse(url.trim()).getHost();
        return host == null ? null : host.toLowerCase();
    }

    private static boolean matchesAny(String host, String[] entries) {
        if (host == null) {
            return false;
        }
        for (String entry : entries) {
            String e = entry.trim().toLowerCase();
            // Matching is by substring: entry "mall.example" matches host "m.mall.example". Blank
            // entries, e.g. from "a,,b" or a trailing comma, are skipped so they cannot match
            // every host.
            if (e.length() > 0 && host.contains(e)) {
                return true;
            }
        }
        return false;
    }
}
