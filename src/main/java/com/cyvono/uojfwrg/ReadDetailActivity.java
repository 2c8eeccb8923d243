/*
 * Shows the web page passed in the "read_detail_url" extra inside an X5WebView, together with a
 * title bar, progress bar, share button and error panel. onCreate loads the URL, then bindListener
 * installs the page clients. The clients share the currentUrl, showingError and pageLoaded fields:
 * the progress callback hides the view until the first full load, network errors bring up a
 * refresh panel, and page titles are trimmed for the title bar. Sharing sends currentUrl, which is
 * the last URL navigated to.
 */
package com.cyvono.uojfwrg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.util.ShareUtil;
import com.cyvono.uojfwrg.view.X5WebView;
import com.umeng.analytics.MobclickAgent;

public class ReadDetailActivity extends BaseActivity {

    private X5WebView webView;
    private LinearLayout errorLayout;
    private Button refreshButton;
    private ImageView backButton;
    private TextView shareButton;
    private TextView titleText;
    private ProgressBar progressBar;

    /**
     * Used by share() and by the refresh button. It starts empty, loadDetailPage sets it to the
     * intent extra, and page navigation updates it after that.
     */
    private String currentUrl = "";
    /**
     * True while the error panel is up. It stops the 100% progress callback from showing the web
     * view again.
     */
    private boolean showingError = false;
    /**
     * Becomes true when a load first reaches 100%. Until then, every progress callback keeps the
     * web view hidden.
     */
    private boolean pageLoaded = false;

    private ButtonClickHandler clickListener = new ButtonClickHandler();

    private void bindListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only host lookup, connect and timeout errors bring up the error panel; any other
                // error leaves the page as it is.
                if (errorCode == ERROR_HOST_LOOKUP ||
                        errorCode == ERROR_CONNECT ||
                        errorCode == ERROR_TIMEOUT) {
                    showErrorPage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing this host fragment opens BookLoginActivity instead. Returning
                // true cancels that navigation in the web view.
                if (url.contains("sj.qq.com")) {
                    Intent intent = new Intent(context, BookLoginActivity.class);
                    context.startActivity(intent);
                    return true;
                } else {
                    // Records the URL and returns false, so the web view loads it itself.
                    currentUrl = url;
                    return false;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Network images stay blocked while loading and are released at 100%.
                webView.getSettings().setBlockNetworkImage(true);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                // After the first full load, later loads keep the view visible while progress
                // updates.
                if (!pageLoaded) {
                    webView.setVisibility(View.GONE);
                }
                if (newProgress == 100) {
                    pageLoaded = true;
                    webView.getSettings().setBlockNetworkImage(false);
                    if (!showingError) {
                        webView.setVisibility(View.VISIBLE);
                        // currentUrl is set to the URL the view reports at completion.
                        currentUrl = view.getUrl();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title that starts with "http" is treated as the bare URL, so the title bar
                // keeps its previous text.
                if (title.startsWith("http")) {
                    return;
                }
                if (title.contains("无弹窗")){
                    title = title.replaceAll("无弹窗","");
                }
                if(title.contains("小说全文阅读")) {
                    title = title.replaceAll("小说全文阅读" , "");
                }
                if (title.contains("最新章节，免费")){
                    title = title.replaceAll("最新章节，免费","");
                }
                if (title.contains("最新章节,免费")){
                    title = title.replaceAll("最新章节,免费","");
                }
                // Cut the site suffix off the page title, at whichever separator comes first
                if (title.contains("-") && title.contains("_")) {

                    // Example: in "Book_Site-Name" the '_' at index 4 comes before the '-' at
                    // index 9, so "Book" is shown.
                    if (title.indexOf("-") > title.indexOf("_")) {
                        titleText.setText(title.substring(0, title.indexOf("_")));
                    } else {
                        titleText.setText(title.substring(0, title.indexOf("-")));
                    }
                } else if (title.contains("_")) {

                    titleText.setText(title.substring(0, title.indexOf("_")));
                } else if (title.contains("--")) {

                    // A title containing "--" is cut there even when a single '-' appears earlier.
                    // For example, "A-B--Site" shows "A-B".
                    titleText.setText(title.substring(0, title.indexOf("--")));
                } else if (title.contains("-")) {
                    titleText.setText(title.substring(0, title.indexOf("-")));
                } else {
                    titleText.setText(title);
                }
            }
        });

        backButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // loadDetailPage and bindListener both use the bound view fields, so bindViews must run
        // before them.
        bindViews();
        loadDetailPage();
        bindListener();
    }

    private void share() {
        // Passes currentUrl, which may be a page the user navigated to rather than the one that
        // opened this screen.
        ShareUtil.share(context,"快速分享",getString(R.string.app_name), currentUrl,null);
    }

    private void showErrorPage() {
        // The error panel is shown only when currentUrl is an http or https address. The refresh
        // button clears showingError, so the next 100% progress shows the page again.
        if (currentUrl.startsWith("http:") || currentUrl.startsWith("https:")) {
            showingError = true;
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showingError = false;
                    errorLayout.setVisibility(View.GONE);
                    webView.loadUrl(currentUrl);
                }
            });
        }
    }

    private void bindViews() {
        backButton = findViewById(R.id.imgBack);
        shareButton = findViewById(R.id.tvShare);
        titleText = findViewById(R.id.tvTitle);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.x5WebView);
        errorLayout = findViewById(R.id.detail_webview_error);
        refreshButton = findViewById(R.id.detail_error_refresh);
    }

    private void loadDetailPage() {
        MobclickAgent.onEvent(context,"open_read_detail");
        String openUrl = getIntent().getStringExtra("read_detail_url");
        currentUrl = openUrl;
        webView.loadUrl(openUrl);
        // Resetting pageLoaded keeps the web view hidden until this load reaches 100%.
        pageLoaded = false;
    }

    /**
     * A single listener handles both back and share and tells them apart by which view was
     * clicked.
     */
    private class ButtonClickHandler extends DebouncedClickListener {

        @Override
        public void onSafeClick(View v) {
            if (v == backButton) {
                finish();
            } else if (v == shareButton) {
                share();
            }
        }
    }
}
