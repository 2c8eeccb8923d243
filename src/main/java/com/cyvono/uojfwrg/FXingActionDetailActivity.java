/*
 * Shows the web page named by the f_xing_detail_url extra in an X5WebView, with a progress bar, a
 * shortened title and a retry panel for network failures. The WebViewClient decides for each link
 * whether to keep it in the view, hand it to an external app through an ACTION_VIEW intent, or
 * reload the last kept page. webCurrentUrl holds the page to return to or retry, and canRetry and
 * showingError decide when the error panel may appear. The WebChromeClient injects hiding scripts
 * once loading passes half way and reveals the view only when loading ends without an error. The
 * back key steps back in web history before it closes the screen.
 */
package com.cyvono.uojfwrg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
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
import com.cyvono.uojfwrg.util.MiscUtils;
import com.cyvono.uojfwrg.util.UrlRules;
import com.cyvono.uojfwrg.view.X5WebView;
import com.umeng.analytics.MobclickAgent;

public class FXingActionDetailActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private ProgressBar mProgress;
    private X5WebView mWvShop;
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;

    private BackClickListener mBackListener = new BackClickListener();//事件

    /**
     * 点击方法设置
     */
    private void setListener() {

        mWvShop.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only host-lookup, connect and timeout failures raise the error panel; other
                // error codes leave the page as it is.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT)
                    showErrorPage();
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                handler.useHttpAuthUsernamePassword();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every navigation starts out retryable; only a web link followed while the
                // package below is absent clears this.
                canRetry = true;

                // Everything in this branch runs only when the app with that package id is
                // installed, and every path in it returns.
                if (MiscUtils.isPackageInstalled(FXingActionDetailActivity.this, "com.taobao.taobao")) {

                    // Links matching the in-app mall page stay in the WebView and become the page
                    // to return to.
                    if (url.contains("mall.example/index.php")) {
                        webCurrentUrl = url;
                        return false;
                    }

                    // A level other than -1 from UrlRules marks a web link for the external app;
                    // level 2 also reloads webCurrentUrl in the view after the app is launched.
                    int level = UrlRules.taobaoConfigLevel(context, url);
                    if (level != -1 && (url.startsWith("http:") || url.startsWith("https:"))) {

                        int index = url.indexOf("//");
                        String taobaoUrl = "taobao:" + url.substring(index, url.length());
                        MobclickAgent.onEvent(context, "shopping_open_coupons");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(taobaoUrl));
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        if (level == 2) {
                            mWvShop.loadUrl(webCurrentUrl);
                        }
                        return true;
                    } else {
                        // Non-web links such as custom schemes go straight to whichever app
                        // handles them. If none does, startActivity throws, the error is logged
                        // and control falls through to the reload below.
                        if ((!url.startsWith("http:") && !url.startsWith("https:"))) {
                            try {
                                MobclickAgent.onEvent(context, "shopping_open_coupons");
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Any link not handled above, including ordinary web links, is dropped and the
                    // last kept page is loaded again, so with the app installed only mall pages
                    // can be browsed to.
                    mWvShop.loadUrl(webCurrentUrl);
                    return true;
                }

                // Without the app, web links become non-retryable while other schemes keep
                // canRetry true. For example, the first page from the intent can still show the
                // retry panel, but a failure after tapping a web link cannot.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    canRetry = false;
                }
                webCurrentUrl = url;
                return super.shouldOverrideUrlLoading(view, url);

            }
        });

        mWvShop.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Every progress tick shows the bar and hides the page; INVISIBLE keeps the page's
                // layout space while it loads.
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
                mWvShop.setVisibility(View.INVISIBLE);
                // From 50% on, every later tick injects all three scripts again, each hiding one
                // page element found by class or id.
                if (newProgress >= 50) {
                    String script1 = "javascript:(function(){document.getElementsByClassName(\"weex-scroller\")[0].style.display = 'none'})()";
                    String script2 = "javascript:(function(){document.getElementById(\"header\").style.display = 'none'})()";
                    String script3 = "javascript:(function(){document.getElementById(\"footer\").style.display = 'none'})()";
                    view.loadUrl(script1);
                    view.loadUrl(script2);
                    view.loadUrl(script3);
                }
                // At 100 the page is revealed unless the error panel is up, so a failed load keeps
                // the panel in front.
                if (newProgress == 100) {
                    if (!showingError) {
                        mWvShop.setVisibility(View.VISIBLE);
                    }
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);


                // Cuts the title at whichever of '_' and '-' comes first. For example, in
                // "Shoes-Sale_Store" '-' is at 5 and '_' is at 10, so the title shown is "Shoes".
                if (title.contains("_") && title.contains("-")) {
                    if (title.indexOf("_") > title.indexOf("-")) {
                        mTvTitle.setText(title.substring(0, title.indexOf("-")));
                    } else {
                        mTvTitle.setText(title.substring(0, title.indexOf("_")));
                    }

                } else {
                    if (title.contains("_")) {
                        mTvTitle.setText(title.substring(0, title.indexOf("_")));
                    } else if (title.contains("-")) {
                        mTvTitle.setText(title.substring(0, title.indexOf("-")));
                    } else if (title.contains("--")) {
                        mTvTitle.setText(title.substring(0, title.indexOf("--")));
                    } else {
                        // Titles without a separator are shown whole.
                        mTvTitle.setText(title);
                    }
                }

            }
        });

        mImgBack.setOnClickListener(mBackListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_5xing_shop);
        initComp();
        initData();
        setListener();
    }


    private void showErrorPage() {
        // The panel appears only when the kept URL is a web URL and canRetry is true; otherwise
        // the failure leaves the view unchanged.
        if ((webCurrentUrl.startsWith("http:") || webCurrentUrl.startsWith("https:")) && canRetry) {
            showingError = true;
            mWvShop.setVisibility(View.GONE);
            detail_webview_error.setVisibility(View.VISIBLE);
            detail_error_refresh.setVisibility(View.VISIBLE);
            // The retry listener is replaced on each failure. It clears showingError before
            // reloading, so the next load that reaches 100 reveals the page again.
            detail_error_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showingError = false;
                    detail_webview_error.setVisibility(View.GONE);
                    mWvShop.loadUrl(webCurrentUrl);
                }
            });

        }
    }

    /**
     * 初始化组件
     */
    private void initComp() {

        mImgBack = findViewById(R.id.imgBack);
        mTvTitle = findViewById(R.id.tvTitle);
        mProgress = findViewById(R.id.progressBar);
        mWvShop = findViewById(R.id.webShop);

        detail_webview_error = findViewById(R.id.detail_webview_error);
        detail_error_refresh = findViewById(R.id.detail_error_refresh);
    }

    private boolean canRetry = true;
    /**
     * Last page kept by the view, set from the intent and from mall links; reloads and retries
     * always use it.
     */
    private String webCurrentUrl = "";
    private boolean showingError = false;
    /**
     * 初始化数据
     */
    private void initData() {
        MobclickAgent.onEvent(context, "shopping_open_action_detail");
        webCurrentUrl = getIntent().getStringExtra("f_xing_detail_url");
        // Loads before setListener runs, so the clients are attached right after this call is
        // made.
        mWvShop.loadUrl(webCurrentUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks web history first and leaves the activity only when there is no earlier
            // page.
            if (mWvShop != null && mWvShop.canGoBack()) {
                mWvShop.goBack();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击事件
     */
    private class BackClickListener extends DebouncedClickListener {
        @Override
        public void onSafeClick(View v) {
            if (v == mImgBack) {
                // The back image always closes the screen, whatever the web history holds.
                finish();
            }
        }
    }
}
