/*
 * WebView subclass whose constructors both turn on JavaScript and DOM storage. It can also gate a
 * SwipeRefreshLayout by its own vertical scroll offset, re-checked on every scroll.
 */
package com.cyvono.uojfwrg.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's web view: JavaScript and DOM storage on (the screens inject javascript: snippets), and
 * an optional pull-to-refresh layout that may only start a refresh while the page is at its top.
 */
public class X5WebView extends WebView {

    private SwipeRefreshLayout scrollControl;

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Hands the refresh layout around this view; it is enabled only while the page is scrolled to
     * the top.
     */
    public void setScrollControl(SwipeRefreshLayout swipeRefreshLayout) {
        scrollControl = swipeRefreshLayout;
        // The argument must be non-null. The layout's state is set right away, so it is correct
        // before the first scroll.
        scrollControl.setEnabled(getScrollY() == 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollControl != null) {
            // t is the new vertical offset. Disabling the layout below the top lets a downward
            // drag scroll the page back up instead of starting a refresh.
            scrollControl.setEnabled(t == 0);
        }
    }
}
