/*
 * Exercises the shop web screens: the care tab in MainActivity, ShoppingActivity's category
 * overlay, ShopSearchActivity's search and history, and three detail screens that share one
 * layout. Each case starts a screen and reads the URL its web view last loaded. It then calls the
 * view's WebViewClient or WebChromeClient directly to stand in for link taps, titles, load errors
 * and back navigation. Hand-offs to other screens are checked through nextStarted(), which is
 * drained first wherever earlier steps may have queued intents. The last case installs a fake
 * package and stores two host lists, so that link routing by config level can be seen.
 */
package com.cyvono.uojfwrg.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvono.uojfwrg.FXingActionDetailActivity;
import com.cyvono.uojfwrg.FXingDetailActivity;
import com.cyvono.uojfwrg.MainActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.SearchDetailActivity;
import com.cyvono.uojfwrg.ShopSearchActivity;
import com.cyvono.uojfwrg.ShoppingActivity;
import com.cyvono.uojfwrg.fragment.DailyHomeFragment;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4 of issue 4: the 呵护 tab, the shopping screen, the shop search and the shop details. */
public class WebShopTest extends WebTestBase {

    /**
     * A product URL used both as a link target and as the start URL of the detail screens.
     * Appending &p=2 to it gives a second history entry in the back-key check.
     */
    private static final String DETAIL = "http://www.shop.example/index.php?r=p/d&id=42";

    @Test
    public void careTabLoadsShopOpensLinksInDetailAndRightIconOpensMall() {
        MainActivity main = startMain();
        ((LinearLayout) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        settle(100);
        View page = fragment(main, DailyHomeFragment.class).getView();
        WebView web = page.findViewById(R.id.webShop);
        assertEquals("http://www.shop.example/index.php?r=class/sub&cid=97111", loaded(web));

        drainStarted();
        // The tab consumes a product link and opens FXingDetailActivity, passing the URL in
        // f_xing_detail_url.
        assertTrue(client(web).shouldOverrideUrlLoading(web, DETAIL));
        Intent detail = nextStarted();
        assertEquals(FXingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(DETAIL, detail.getStringExtra("f_xing_detail_url"));
        // the shop's own start page stays in place, a repeated tap is dropped until onResume
        assertFalse(client(web).shouldOverrideUrlLoading(web, "http://www.shop.example/index.php?r=index/wap"));
        assertTrue(client(web).shouldOverrideUrlLoading(web, "http://www.shop.example/index.php?r=index/wap"));
        // Null here shows the repeated tap started nothing at all, not only that it returned true.
        assertNull(nextStarted());

        // The tab's right icon opens the mall screen.
        page.findViewById(R.id.imgRight).performClick();
        assertEquals(ShoppingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shoppingLoadsMallShowsTenCategoriesAndOpensSearch() {
        ShoppingActivity a = start(ShoppingActivity.class);
        assertEquals("http://www.mall.example", loaded(a.findViewById(R.id.webShop)));

        View overlay = a.findViewById(R.id.layoutCategory);
        assertEquals(View.GONE, overlay.getVisibility());
        // imgRight2 shows the category overlay, which is hidden when the screen starts.
        a.findViewById(R.id.imgRight2).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ViewGroup chips = a.findViewById(R.id.layoutCategorys);
        assertEquals(Arrays.asList("女装", "男装", "内衣", "母婴", "化妆品", "居家", "箱包配饰", "美食", "文体车品", "数码家电"),
                texts(chips));
        // The category ids do not follow chip order. For example, the second chip, 男装, must give
        // cid=9, so its URL ends "cid=9&u=AFFILIATE_ID".
        String[] cids = {"1", "9", "10", "2", "3", "4", "5", "6", "7", "8"};
        for (int i = 0; i < 10; i++) {
            // Each tap starts exactly one intent, which is read in the same iteration, so no drain
            // is needed inside the loop.
            chips.getChildAt(i).performClick();
            Intent cat = nextStarted();
            assertEquals(FXingDetailActivity.class.getName(), cat.getComponent().getClassName());
            assertEquals("http://www.shop.example/index.php?r=index/cat&cid=" + cids[i] + "&u=AFFILIATE_ID",
                    cat.getStringExtra("f_xing_detail_url"));
        }
        // A chip tap also hides the overlay again.
        assertEquals(View.GONE, overlay.getVisibility());

        a.findViewById(R.id.layoutSearch1).performClick();
        assertEquals(ShopSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.imgRight).performClick();
        // The right icon opens a fixed every/e page in FXingDetailActivity, not the search screen.
        assertEquals("http://www.shop.example/index.php?r=every/e",
                nextStarted().getStringExtra("f_xing_detail_url"));
    }

    @Test
    public void shopSearchLoadsResultsOpensLinksAndKeepsHistory() {
        ShopSearchActivity a = start(ShopSearchActivity.class);
        WebView web = a.findViewById(R.id.webSearchShop);
        ViewGroup hot = a.findViewById(R.id.layoutHot);
        // There are 14 hot-word chips. History is hidden on a first start because no search is
        // stored yet.
        assertEquals(14, hot.getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.layoutHistory).getVisibility());

        hot.getChildAt(0).performClick();
        // A hot chip loads the classify page with the chip's text URL-encoded as UTF-8 in kw.
        assertEquals("http://www.mall.example/index.php?r=index/classify&kw=%E5%A5%B3%E8%A3%85", loaded(web));
        EditText input = a.findViewById(R.id.etSearch);
        input.setText("面膜 补水");
        a.findViewById(R.id.tvSearch).performClick();
        // The space between the two words is encoded as %20, not as "+".
        assertEquals("http://www.mall.example/index.php?r=index/classify&kw=%E9%9D%A2%E8%86%9C%20%E8%A1%A5%E6%B0%B4",
                loaded(web));
        // the keyboard's search action hands a null KeyEvent
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Search paging stays in the view (false). A product URL is consumed and opens
        // SearchDetailActivity with the URL in search_detail_url.
        assertFalse(client(web).shouldOverrideUrlLoading(web, "http://www.mall.example/index.php?r=index/search&kw=a"));
        drainStarted();
        assertTrue(client(web).shouldOverrideUrlLoading(web, DETAIL));
        Intent result = nextStarted();
        assertEquals(SearchDetailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(DETAIL, result.getStringExtra("search_detail_url"));

        // A new instance reads the stored history, most recent first. The two searches for "面膜 补水"
        // (button, then IME) give one entry ahead of "女装", so repeats are not stored twice.
        ShopSearchActivity again = start(ShopSearchActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layoutHistory).getVisibility());
        assertEquals(Arrays.asList("面膜 补水", "女装"), texts(again.findViewById(R.id.layoutHistorySearch)));
        // Deleting clears every history chip and hides the history section.
        again.findViewById(R.id.layoutHistoryDelete).performClick();
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.layoutHistorySearch)).getChildCount());
        assertEquals(View.GONE, again.findViewById(R.id.layoutHistory).getVisibility());

        // after a failed load, the next search shows its page
        WebView web2 = again.findViewById(R.id.webSearchShop);
        client(web2).onReceivedError(web2, WebViewClient.ERROR_CONNECT, "", "");
        chrome(web2).onProgressChanged(web2, 100);
        // pause() keeps the following taps outside the debounce window of the delete tap.
        pause();
        again.findViewById(R.id.etSearch).performClick();
        ((ViewGroup) again.findViewById(R.id.layoutHot)).getChildAt(1).performClick();
        // Ending the new search's load with progress 100 leaves the view visible, so a new search
        // clears the earlier error state.
        chrome(web2).onProgressChanged(web2, 100);
        assertEquals(View.VISIBLE, web2.getVisibility());
    }

    @Test
    public void shopDetailsLoadTitleGoBackAndShowTheErrorPanel() {
        // Each screen is paired with the extra key it reads its URL from. All three share the ids
        // webShop, tvTitle and the error panel.
        Object[][] screens = {{FXingDetailActivity.class, "f_xing_detail_url"},
                {SearchDetailActivity.class, "search_detail_url"},
                {FXingActionDetailActivity.class, "f_xing_detail_url"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) s[0];
            Activity a = start(cls, intent(cls).putExtra((String) s[1], DETAIL));
            WebView web = a.findViewById(R.id.webShop);
            assertEquals(cls.getSimpleName(), DETAIL, loaded(web));

            chrome(web).onReceivedTitle(web, "碎花连衣裙_女装-商城");
            // The page title is cut to the part before the underscore: "碎花连衣裙_女装-商城" becomes
            // "碎花连衣裙".
            assertEquals("碎花连衣裙", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());

            // Two history entries let the shadow view go back. The back key then calls goBack once
            // instead of finishing the screen.
            shadowOf(web).pushEntryToHistory(DETAIL);
            shadowOf(web).pushEntryToHistory(DETAIL + "&p=2");
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertFalse(a.isFinishing());

            // A host-lookup error shows the error panel and hides the view. Refresh hides the
            // panel and loads DETAIL again.
            client(web).onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", DETAIL);
            assertEquals(View.VISIBLE, a.findViewById(R.id.detail_webview_error).getVisibility());
            assertEquals(View.GONE, web.getVisibility());
            a.findViewById(R.id.detail_error_refresh).performClick();
            assertEquals(View.GONE, a.findViewById(R.id.detail_webview_error).getVisibility());
            assertEquals(DETAIL, loaded(web));
        }
    }

    @Test
    public void withTaobaoInstalledCouponLinksOpenTheAppByConfigLevel() {
        // This makes the package manager report the package named here as installed, which the
        // hand-off cases below rely on.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        // uland is in both lists and click is only in taobao_config. WebUrlRulesTest shows this
        // gives uland level 2 and click level 1.
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "taobao_config", "uland.taobao.com,click.taobao.com");
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "taobao_load_config", "uland.taobao.com");
        FXingDetailActivity a = start(FXingDetailActivity.class,
                intent(FXingDetailActivity.class).putExtra("f_xing_detail_url", DETAIL));
        WebView web = a.findViewById(R.id.webShop);
        WebViewClient c = client(web);
        drainStarted();

        // the own site loads in place
        assertFalse(c.shouldOverrideUrlLoading(web, "http://www.mall.example/index.php?r=p/d&id=1"));
        // level 1: hand-off only
        assertTrue(c.shouldOverrideUrlLoading(web, "https://click.taobao.com/t?e=1"));
        // Level 1 swaps the https scheme for the app scheme and keeps host, path and query. The
        // view loads nothing, so its last URL is still DETAIL.
        assertEquals("taobao://click.taobao.com/t?e=1", nextStarted().getDataString());
        assertEquals(DETAIL, loaded(web));
        // level 2: hand-off, then the page it came from again
        assertTrue(c.shouldOverrideUrlLoading(web, "https://uland.taobao.com/coupon?e=2"));
        assertEquals("taobao://uland.taobao.com/coupon?e=2", nextStarted().getDataString());
        // After level 2's hand-off, the view loads the last URL it let through in place, the mall
        // page above, not DETAIL.
        assertEquals("http://www.mall.example/index.php?r=p/d&id=1", loaded(web));
        // an https link goes on to the pdd rule, as an http one does
        String pdd = "https://m.pdd.example/goods?id=7";
        assertTrue(c.shouldOverrideUrlLoading(web, pdd));
        // The goods id comes from the link's id query (7). startsWith is used because more
        // parameters follow it.
        assertTrue(nextStarted().getDataString().startsWith("pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=7&"));
        SearchDetailActivity s = start(SearchDetailActivity.class,
                intent(SearchDetailActivity.class).putExtra("search_detail_url", DETAIL));
        WebView sWeb = s.findViewById(R.id.webShop);
        drainStarted();
        // SearchDetailActivity applies the same rule to the https link.
        assertTrue(client(sWeb).shouldOverrideUrlLoading(sWeb, pdd));
        assertTrue(nextStarted().getDataString().startsWith("pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=7&"));
    }
}
