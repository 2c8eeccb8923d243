/*
 * Checks UrlRules' static decisions against host lists stored in preferences. These are which
 * request hosts the DNS filter admits, which level a coupon host gets from two lists, and whether
 * a link counts as inside action_config. Each test stores the lists with SharedPrefsUtil and then
 * asks UrlRules about a URL. One case also starts ShoppingActivity to see the filter's effect on
 * shouldInterceptRequest.
 */
package com.cyvono.uojfwrg.web;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.ShoppingActivity;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.UrlRules;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** UrlRules' decisions, read from the lists MainActivity and the check file store. */
public class WebUrlRulesTest extends WebTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void dnsFilterAdmitsOwnHostsAndListedHostsOnly() {
        // Before any dns_config is stored, the shop host is admitted and a foreign CDN host is
        // not.
        assertTrue(UrlRules.matchesDnsConfig(app(), "http://www.shop.example/index.php"));
        assertFalse(UrlRules.matchesDnsConfig(app(), "https://img.alicdn.com/a.jpg"));
        SharedPrefsUtil.putString(app(), "dns_config", "5xing.shop,alicdn.com, ffquan");
        assertTrue(UrlRules.matchesDnsConfig(app(), "https://IMG.ALICDN.COM/a.jpg"));
        assertTrue(UrlRules.matchesDnsConfig(app(), "http://www.ffquan.cn/x"));
        // This host is admitted though no entry names it, like the shop host above.
        assertTrue(UrlRules.matchesDnsConfig(app(), "https://a.promo.example/201812/tkhongbao.html"));
        // the host decides, not the rest of the URL
        assertFalse(UrlRules.matchesDnsConfig(app(), "http://tracker.org/p?u=alicdn.com"));
        // about:blank has no host, so nothing can match it.
        assertFalse(UrlRules.matchesDnsConfig(app(), "about:blank"));

        // the shop view answers blocked requests with an empty response
        ShoppingActivity a = start(ShoppingActivity.class);
        WebView web = a.findViewById(R.id.webShop);
        // An admitted URL gets null, which is a normal load; a blocked one gets a response whose
        // data stream is null.
        assertNull(client(web).shouldInterceptRequest(web, "http://www.mall.example/index.php?r=x"));
        WebResourceResponse blocked = client(web).shouldInterceptRequest(web, "http://tracker.org/t.js");
        assertNotNull(blocked);
        assertNull(blocked.getData());
    }

    @Test
    public void taobaoLevelPrefersTheLoadList() {
        // With no lists stored the level is -1.
        assertEquals(-1, UrlRules.taobaoConfigLevel(app(), "https://uland.taobao.com/x"));
        SharedPrefsUtil.putString(app(), "taobao_config", "uland.taobao.com,click.taobao.com");
        SharedPrefsUtil.putString(app(), "taobao_load_config", "uland.taobao.com");
        // uland is in both lists, so it gets 2. click is only in taobao_config, so it gets 1. A
        // host in neither gets -1.
        assertEquals(2, UrlRules.taobaoConfigLevel(app(), "https://uland.taobao.com/x"));
        assertEquals(1, UrlRules.taobaoConfigLevel(app(), "https://click.taobao.com/t"));
        assertEquals(-1, UrlRules.taobaoConfigLevel(app(), "https://item.jd.com/1.html"));
    }

    @Test
    public void actionConfigKeepsAllLinksUntilAListIsStored() {
        // With no action_config stored every link matches. Once a list is stored, only hosts
        // containing an entry match, so m.news.org matches through news.org.
        assertTrue(UrlRules.matchesActionConfig(app(), "http://anything.org/a"));
        SharedPrefsUtil.putString(app(), "action_config", "portal.example,news.org");
        assertTrue(UrlRules.matchesActionConfig(app(), "http://www.portal.example/n.html"));
        assertTrue(UrlRules.matchesActionConfig(app(), "https://m.news.org/1"));
        assertFalse(UrlRules.matchesActionConfig(app(), "http://anything.org/a"));
    }
}
