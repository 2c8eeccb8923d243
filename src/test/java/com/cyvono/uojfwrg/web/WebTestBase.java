/*
 * Shared helpers for the web tests. They read a WebView's last loaded URL and its installed
 * clients through Robolectric's ShadowWebView, find fragments, start activities from captured
 * intents, and empty the started-intent queue that nextStarted() reads. startMain() sets up what
 * MainActivity needs before it is started.
 */
package com.cyvono.uojfwrg.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.AppTest;
import com.cyvono.uojfwrg.MainActivity;

import org.joda.time.LocalDate;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the web-area tests share: the URL a web view loaded, its clients, the started screens. */
public abstract class WebTestBase extends AppTest {

    static String loaded(WebView web) {
        // Only URLs passed to loadUrl are recorded. A link that shouldOverrideUrlLoading lets
        // through (false) leaves this value unchanged.
        return shadowOf(web).getLastLoadedUrl();
    }

    static WebViewClient client(WebView web) {
        // The client the screen installed; tests call its callbacks directly to stand in for page
        // events.
        return shadowOf(web).getWebViewClient();
    }

    static WebChromeClient chrome(WebView web) {
        return shadowOf(web).getWebChromeClient();
    }

    /** Drops what was started so far, so that nextStarted() gives what the next action starts. */
    static void drainStarted() {
        // The loop ends at the first null, which means the queue is empty.
        while (nextStarted() != null) {
            // nothing
        }
    }

    /**
     * MainActivity as LogoActivity leaves it: the period set up (its 主页 page needs it), the channel
     * in GlobalState.imagePath and the ad keys at least "".
     */
    static MainActivity startMain() {
        // Both setup calls run before start(), since the screen reads their state while it is
        // created.
        asAfterLogo();
        settings(new LocalDate(2024, 5, 1), 28, 5);
        return start(MainActivity.class);
    }

    static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> cls) {
        // The first attached fragment of the type wins. A missing one throws AssertionError, so
        // the test fails at the lookup rather than on a null later.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " in " + host);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T startIntent(Intent i) {
        try {
            // The intent must name its component explicitly; the class is loaded from that name
            // and started with the same intent.
            return start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits out DebouncedClickListener's 500 ms (wall clock) between two taps on one listener. */
    static void pause() {
        try {
            // 520 ms leaves a 20 ms margin past the 500 ms window.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
