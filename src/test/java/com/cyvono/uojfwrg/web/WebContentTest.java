/*
 * Drives the content screens under Robolectric. Each test starts the main screen or a single
 * activity and reads which URL each web view loaded through the shadow helpers in WebTestBase. It
 * then fires the view's client callbacks by hand to stand in for page loads, load errors and link
 * taps. Started intents come from a queue read with nextStarted(), so a test drains that queue
 * before the action whose intent it checks. Preferences written with SharedPrefsUtil before a
 * screen starts decide the URLs and link rules that screen uses.
 */
package com.cyvono.uojfwrg.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvono.uojfwrg.AdDetailActivity;
import com.cyvono.uojfwrg.BookLoginActivity;
import com.cyvono.uojfwrg.MainActivity;
import com.cyvono.uojfwrg.NewsDetailActivity;
import com.cyvono.uojfwrg.PrivacyActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.ReadDetailActivity;
import com.cyvono.uojfwrg.ReduceDetailActivity;
import com.cyvono.uojfwrg.TeachDetailActivity;
import com.cyvono.uojfwrg.TeachListActivity;
import com.cyvono.uojfwrg.WebH5Activity;
import com.cyvono.uojfwrg.fragment.MoreFragment;
import com.cyvono.uojfwrg.fragment.NewsFragment;
import com.cyvono.uojfwrg.fragment.SlimmingFragment;
import com.cyvono.uojfwrg.h5.FortuneActivity;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.view.ResizableImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-9 of issue 4: news, slimming topics, tutorials, the promo page and the web pages. */
public class WebContentTest extends WebTestBase {

    /**
     * The news page stored as action_url. The detail and in-place cases append query strings to
     * it, so every derived URL keeps the host portal.example, which the test also stores as
     * action_config.
     */
    private static final String NEWS = "http://www.portal.example/news.html";

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * All three preferences are written before startMain(), so the tab and the later detail screen
     * read them when they build. With gdt_banner non-empty, the test expects layoutAd on the
     * detail screen to hold at least one child.
     */
    @Test
    public void newsTabLoadsActionUrlAndItsDetailsShowPageShareAndBanner() {
        SharedPrefsUtil.putString(app(), "action_url", NEWS);
        SharedPrefsUtil.putString(app(), "action_config", "portal.example");
        SharedPrefsUtil.putString(app(), "gdt_banner", "9official");
        MainActivity main = startMain();
        ((LinearLayout) main.findViewById(R.id.tabs)).getChildAt(0).performClick();
        settle(100);
        WebView web = fragment(main, NewsFragment.class).getView().findViewById(R.id.webNovel);
        assertEquals(NEWS, loaded(web));
        // a failed load keeps the error layout up when it ends; its retry shows the page again
        client(web).onReceivedError(web, WebViewClient.ERROR_CONNECT, "", NEWS);
        // Robolectric fetches nothing, so the test calls onProgressChanged with 100 by hand to end
        // each load.
        chrome(web).onProgressChanged(web, 100);
        assertEquals(View.GONE, web.getVisibility());
        fragment(main, NewsFragment.class).getView().findViewById(R.id.detail_error_refresh).performClick();
        chrome(web).onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Draining first makes nextStarted() below return only the intent that this link tap
        // starts.
        drainStarted();
        // The tab consumes a same-host link with a query (true) and turns it into a
        // NewsDetailActivity intent instead of loading it in place.
        assertTrue(client(web).shouldOverrideUrlLoading(web, NEWS + "?id=3"));
        Intent tapped = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), tapped.getComponent().getClassName());

        // startIntent launches the class named in the intent's component with the intent's extras,
        // so the detail screen gets the URL exactly as the tab passed it.
        NewsDetailActivity news = startIntent(tapped);
        WebView detail = news.findViewById(R.id.x5WebView);
        assertEquals(NEWS + "?id=3", loaded(detail));
        // Here the share button is hidden, unlike on ReadDetailActivity below, where it opens a
        // chooser.
        assertEquals(View.GONE, news.findViewById(R.id.tvShare).getVisibility());
        assertTrue(((ViewGroup) news.findViewById(R.id.layoutAd)).getChildCount() > 0);
        // links outside action_config leave the app
        assertFalse(client(detail).shouldOverrideUrlLoading(detail, NEWS + "?id=4"));
        assertTrue(client(detail).shouldOverrideUrlLoading(detail, "http://elsewhere.org/a"));
        Intent out = nextStarted();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://elsewhere.org/a", out.getDataString());

        // ReadDetailActivity takes its page from the read_detail_url extra.
        ReadDetailActivity read = start(ReadDetailActivity.class,
                intent(ReadDetailActivity.class).putExtra("read_detail_url", NEWS));
        WebView readWeb = read.findViewById(R.id.x5WebView);
        assertEquals(NEWS, loaded(readWeb));
        // Share wraps a send intent in a chooser, and the inner intent carries the page URL as
        // EXTRA_TEXT.
        read.findViewById(R.id.tvShare).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(NEWS, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // This host is intercepted (true) and opens BookLoginActivity rather than loading or
        // leaving the app.
        assertTrue(client(readWeb).shouldOverrideUrlLoading(readWeb, "https://sj.qq.com/app"));
        assertEquals(BookLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void slimmingCellsOpenTheirTopic() {
        MainActivity main = startMain();
        View page = fragment(main, SlimmingFragment.class).getView();
        // Only children with click listeners count as cells; other children of the three rows are
        // skipped, and the test expects 14 clickable cells in total.
        List<View> cells = new ArrayList<>();
        for (int id : new int[]{R.id.layoutReduce1, R.id.layoutReduce2, R.id.layoutReduce3}) {
            ViewGroup row = page.findViewById(id);
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i).hasOnClickListeners()) {
                    cells.add(row.getChildAt(i));
                }
            }
        }
        assertEquals(14, cells.size());
        for (View cell : cells) {
            // Each cell carries a string resource id under reduce_first_tag. The text must hold
            // "wtf" after position 0 with more than three characters after the marker's start. For
            // example, a marker at index 5 needs a length of at least 9.
            String text = app().getString((Integer) cell.getTag(R.id.reduce_first_tag));
            assertTrue(text.indexOf("wtf") > 0 && text.length() > text.indexOf("wtf") + 3);
        }

        drainStarted();
        // The third clickable cell (index 2) is expected to open the topic titled 马甲线.
        cells.get(2).performClick();
        Intent i = nextStarted();
        assertEquals("马甲线", i.getStringExtra("title"));
        ReduceDetailActivity detail = startIntent(i);
        assertEquals("马甲线", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        String shown = ((TextView) detail.findViewById(R.id.tvReduceDetail)).getText().toString();
        // The detail text starts with its heading line and contains 平板支撑, but the "wtf" marker
        // from the tagged text is absent from what is shown.
        assertTrue(shown, shown.startsWith("练出马甲线\n") && shown.contains("平板支撑") && !shown.contains("wtf"));
    }

    @Test
    public void tutorialsListAndOpenWithTextsAndImages() {
        TeachListActivity list = start(TeachListActivity.class);
        ListView rows = list.findViewById(R.id.lvTeach);
        assertEquals(Arrays.asList("如何设置经期", "如何设置密码"),
                Arrays.asList(rows.getAdapter().getItem(0), rows.getAdapter().getItem(1)));
        // Tapping row 0 sends TEACH_TAG "1", so list position 0 maps to tag "1".
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent i = nextStarted();
        assertEquals("1", i.getStringExtra("TEACH_TAG"));

        TeachDetailActivity teach = startIntent(i);
        assertEquals("如何设置经期", ((TextView) teach.findViewById(R.id.tvTitle)).getText().toString());
        final ViewGroup body = teach.findViewById(R.id.layoutTeach);
        // The five children alternate text and image: a bold step text at 0 and
        // ResizableImageViews at 1 and 3.
        assertEquals(5, body.getChildCount());
        TextView step = (TextView) body.getChildAt(0);
        assertTrue(step.getText().toString().startsWith("Step1"));
        assertEquals(Typeface.BOLD, step.getTypeface().getStyle());
        assertTrue(body.getChildAt(1) instanceof ResizableImageView);
        // The images arrive asynchronously, so waitFor polls until both views at 1 and 3 have a
        // drawable.
        assertTrue(waitFor(() -> ((ImageView) body.getChildAt(1)).getDrawable() != null
                && ((ImageView) body.getChildAt(3)).getDrawable() != null));
    }

    @Test
    public void promoPageIsBuiltFromItsAssetAndItsButtonGoesToTheMarket() {
        // AD_TAG "1" selects which asset builds the page. Its body holds an image first and the
        // market button last, at index 3.
        AdDetailActivity ad = start(AdDetailActivity.class, intent(AdDetailActivity.class).putExtra("AD_TAG", "1"));
        assertEquals("精选推荐", ((TextView) ad.findViewById(R.id.tvTitle)).getText().toString());
        ViewGroup body = ad.findViewById(R.id.layoutAd);
        assertEquals(4, body.getChildCount());
        final ImageView image = (ImageView) body.getChildAt(0);
        assertTrue(waitFor(() -> image.getDrawable() != null));
        Button button = (Button) body.getChildAt(3);
        assertEquals("去应用市场下载", button.getText().toString());

        drainStarted();
        button.performClick();
        assertEquals("market://details?id=com.example.promo", nextStarted().getDataString());
        // pause() lets the second tap pass the debounce. checkActivities(true) makes Robolectric's
        // startActivity throw when no activity resolves the market intent, so that tap takes the
        // no-market branch and shows a toast.
        pause();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        button.performClick();
        assertEquals("您的手机上没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPagesShowTheirTitleAndLoadTheirUrl() throws Exception {
        MainActivity main = startMain();
        View more = fragment(main, MoreFragment.class).getView();
        drainStarted();
        // Each row pairs an expected title with an expected URL, and it lines up by index with the
        // layout ids in ids.
        String[][] rows = {{"隐私政策", "file:////android_asset/privacy.htm"},
                {"福利社", "http://www.portal.example/fuli.html"}};
        int[] ids = {R.id.layoutPrivacy, R.id.layoutFuli};
        for (int r = 0; r < ids.length; r++) {
            // pause() before every tap keeps each tap outside the debounce window of the tap
            // before it.
            pause();
            more.findViewById(ids[r]).performClick();
            WebH5Activity page = startIntent(nextStarted());
            assertEquals(rows[r][0], ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(rows[r][1], loaded(page.findViewById(R.id.webH5)));
        }
        pause();
        more.findViewById(R.id.layoutFortune).performClick();
        FortuneActivity fortune = startIntent(nextStarted());
        assertEquals("今日运势", ((TextView) fortune.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://www.portal.example/yunshi.html", loaded(fortune.findViewById(R.id.webH5)));

        PrivacyActivity privacy = start(PrivacyActivity.class);
        TextView text = privacy.findViewById(R.id.tvPrivacy);
        // The privacy text holds clickable spans, and the second one (index 1) is expected to open
        // the user agreement page.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        drainStarted();
        links[1].onClick(text);
        WebH5Activity protocol = startIntent(nextStarted());
        assertEquals("用户使用协议", ((TextView) protocol.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("file:////android_asset/protocol.htm", loaded(protocol.findViewById(R.id.webH5)));
        for (String asset : new String[]{"privacy.htm", "protocol.htm"}) {
            // The check is that both bundled pages exist and are non-empty; available() on the
            // opened asset stream must be above 0.
            assertTrue(app().getAssets().open(asset).available() > 0);
        }
    }
}
