/*
 * Shows the web page whose address is stored under "action_url", in a web view that stays hidden
 * until loading reaches 100 percent. A visit within ten minutes of the last one prefers cached
 * content, and every load records the current time for the next check. Host lookup, connection and
 * timeout errors swap the view for an error layout whose button reloads the same address. Every
 * link the page navigates to opens in NewsDetailActivity instead of inside this view.
 */
package com.cyvono.uojfwrg.fragment;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyvono.uojfwrg.NewsDetailActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.MiscUtils;
import com.cyvono.uojfwrg.view.X5WebView;

public class NewsFragment extends BaseFragment implements View.OnClickListener{

    private X5WebView webView;
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    private Button errorRefreshButton;

    /**
     * Kept so the error layout's refresh button can reload the same address.
     */
    private String actionUrl = "";
    private boolean showProgress = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        loadPage();
        setupWebView();
    }

    private void setupWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only these three network failures bring up the error layout; other error codes
                // leave the view as it is.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT
                        || errorCode == ERROR_TIMEOUT) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // The load is cancelled on any certificate error instead of being continued.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(activity, NewsDetailActivity.class);
                intent.putExtra("news_detail_url", url);
                activity.startActivity(intent);
                // Returning true stops the web view from loading the link itself, and the URL goes
                // to NewsDetailActivity instead.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Network images are blocked on every progress update and unblocked only at 100,
                // so images load after the page itself finishes.
                webView.getSettings().setBlockNetworkImage(true);
                if (showProgress) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (newProgress == 100) {
                    webView.getSettings().setBlockNetworkImage(false);
                    // The view is hidden by loadPage and by showLoadError. A finished load shows it
                    // again, scrolled down by 30 dp, unless the error layout is up.
                    if (webView.getVisibility() == View.GONE && errorLayout.getVisibility() != View.VISIBLE) {
                        webView.setVisibility(View.VISIBLE);
                        webView.scrollTo(0, MiscUtils.dpToPx(30.0f));
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void bindViews() {
        progressBar = (ProgressBar) findView(R.id.progressBar);
        webView = (X5WebView) findView(R.id.webNovel);
        errorLayout = (LinearLayout) findView(R.id.detail_webview_error);
        errorRefreshButton = (Button) findView(R.id.detail_error_refresh);
    }

    /**
     * After a refresh, the web view stays hidden until progress reaches 100 with the error layout
     * gone.
     */
    private void showLoadError() {
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorRefreshButton.setVisibility(View.VISIBLE);
        errorRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress = true;
                errorLayout.setVisibility(View.GONE);
                webView.loadUrl(actionUrl);
            }
        });
    }

    private void loadPage() {
        webView.setVisibility(View.GONE);
        // 上次访问在10分钟内则优先使用缓存
        String lastTime = SharedPrefsUtil.getString(activity, "last_time");
        if (!TextUtils.isEmpty(lastTime)) {
            // Example: a stored time 300000 ms older than now is within the 600000 ms limit, so
            // the cache is preferred, while at 700000 ms the default cache mode stays. The stored
            // value must be a decimal count of milliseconds, as written below.
            long intervalTime = (System.currentTimeMillis() - Long.parseLong(lastTime));
            if (intervalTime <= 10 * 60 * 1000) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        // 记录本次访问网页时间戳
        SharedPrefsUtil.putString(activity, "last_time", System.currentTimeMillis() + "");

        actionUrl = SharedPrefsUtil.getString(activity, "action_url");
        webView.loadUrl(actionUrl);
    }

    @Override
    public void onClick(View v) {

    }
}
