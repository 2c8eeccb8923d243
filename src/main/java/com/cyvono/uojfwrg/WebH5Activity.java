/*
 * Loads the page named in the "url" extra under a title bar whose text comes from pageTitle. The
 * listeners keep link loading inside this view, and the progress bar tracks loading and hides when
 * it finishes. The Back key steps back through the page history before it closes the screen.
 */
package com.cyvono.uojfwrg;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.view.X5WebView;

/**
 * A web page under a title bar: extras "title" (the bar's text) and "url" (the page, an http page or
 * a file:///android_asset one). Links open in place; Back walks back through the pages.
 */
public class WebH5Activity extends BaseActivity {

    /**
     * These views are protected, so subclasses can reach them, as they can override pageTitle.
     */
    protected ImageView backButton;
    protected TextView titleView;
    protected ProgressBar progressBar;
    protected X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_h5);

        backButton = findViewById(R.id.imgBack);
        titleView = findViewById(R.id.tvTitle);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webH5);

        titleView.setText(pageTitle());
        bindListener();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * The title bar's text.
     */
    protected String pageTitle() {
        return getIntent().getStringExtra("title");
    }

    private void bindListener() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the view load every link itself instead of passing it to
                // another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // At 100 the load is complete and the bar is hidden; any new load shows it again.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back one page while there is history; on the first page the default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
