/*
 * Shows one shop or product page in a WebView and decides, link by link, whether to keep it in the
 * page or hand it to another app. onCreate binds the views, loads the URL passed as the
 * search_detail_url extra, then installs the clients. shouldOverrideUrlLoading routes each
 * navigation and keeps currentUrl as the last page it let through. The refresh button and the
 * level-2 reload both return to that page. canShowError and isErrorShowing are shared by the
 * routing, the progress callback and showErrorView, so a network failure replaces the page only
 * when the current URL is http(s) and routing has not turned errors off.
 */
package com.cyvono.uojfwrg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.util.MiscUtils;
import com.cyvono.uojfwrg.util.UrlRules;
import com.cyvono.uojfwrg.view.X5WebView;
import com.umeng.analytics.MobclickAgent;

public class SearchDetailActivity extends BaseActivity {

    private X5WebView webView;
    private Context context;
    private LinearLayout errorLayout;
    private Button mBt_detail_error_refresh;
    /**
     * Last page address this activity chose to show; it is reloaded after a hand-off and by the
     * refresh button.
     */
    private String currentUrl = "";
    /**
     * Set true on every link routed while the package is present, and false when an http(s) link
     * is left to the WebView without it; showErrorView does nothing while it is false.
     */
    private boolean canShowError = true;
    /**
     * Checked at 100% progress so that a finished load does not reveal the WebView over the error
     * layout.
     */
    private boolean isErrorShowing = false; // 标记是否正在显示错误页

    private ImageView mIv_imgBack;
    private TextView mTv_title;
    private ProgressBar progressBar;

    private void bindListener() {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only host lookup, connect and timeout failures switch to the error page; other
                // error codes leave the WebView as it is.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    showErrorView();
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                                String host, String realm) {
                // Answers an HTTP auth challenge with whatever credentials the WebView already
                // holds for that host.
                handler.useHttpAuthUsernamePassword();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Search result pages under this prefix always stay in the WebView, before any
                // package check, and do not change currentUrl or canShowError.
                if (url.startsWith("http://www.mall.example/index.php?r=index/search")) {
                    return false;
                }

                canShowError = true;
                // 判断是否安装了淘宝客户端
                if (MiscUtils.isPackageInstalled(context, "com.taobao.taobao")) {

                    // 如果是本站的地址，则不予拦截
                    if (url.contains("mall.example/index.php") && !url.contains("pdd")) {
                        // Own-site pages without pdd become the new currentUrl, so later hand-offs
                        // can come back to them.
                        currentUrl = url;
                        return false;
                    }

                    // level is -1 for links UrlRules does not map; any other value hands an
                    // http(s) link to the app, and 2 also reloads the previous page.
                    int level = UrlRules.taobaoConfigLevel(context, url);

                    if (level != -1
                        && (url.startsWith("http:") || url.startsWith("https:"))) {
                        MobclickAgent.onEvent(context, "shopping_open_coupons");
                        String newUrl = "taobao:" + url.substring(url.indexOf("//"));
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(newUrl));
                            context.startActivity(intent);
                            ((Activity)context).overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_right);

                            // 级别为2时重新加载原来打开的页面
                            if (level == 2) {
                                // currentUrl was not changed for this link, so the WebView shows
                                // the previous page again behind the opened app.
                                webView.loadUrl(currentUrl);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returns true even when startActivity threw, so this link is never loaded
                        // in the WebView.
                        return true;
                    }

                    // 非http地址或京东地址，交给外部应用打开
                    if ((!url.startsWith("http:") && !url.startsWith("https:")) || url.contains("jd.com")) {
                        try {
                            if (url.contains("jd.com")) {
                                MobclickAgent.onEvent(context, "shopping_open_jd");
                                // Embeds the original link in the JSON params of an
                                // openApp.jdMobile URL, then appends the text from // onwards once
                                // more after the closing brace.
                                url = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"m\",\"url\":\""
                                        + url
                                        + "\",\"keplerID\":\"0\",\"keplerFrom\":\"1\",\"kepler_param\":{\"source\":\"kepler-open\",\"channel\":\"\"},\"union_open\":\"union_cps\"}"
                                        + url.substring(url.indexOf("//"));
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            // BROWSABLE with no fixed component lets the system pick any app that
                            // handles the scheme.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            context.startActivity(intent);
                            ((Activity)context).overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_right);
                            // If the start fails, the catch falls through to the pdd and fallback
                            // checks below.
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (url.contains("pdd") && !url.contains("kw")) {
                        try {
                            MobclickAgent.onEvent(context, "shopping_open_pdd");
                            Uri uri = Uri.parse(url);
                            // getQueryParameter returns null when there is no id parameter, and
                            // string concatenation then writes the text null as goods_id.
                            String goodsId = uri.getQueryParameter("id");
                            String newUrl = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id="
                                    + goodsId
                                    + "&pid=YOUR_PDD_PID&t=YOUR_PDD_TOKEN";
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(newUrl));
                            context.startActivity(intent);
                            ((Activity)context).overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_right);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike the other hand-offs, a failure here still consumes the link.
                            return true;
                        }

                    }

                    // 返回原来的地址
                    webView.loadUrl(currentUrl);
                    // Anything not matched above is dropped, and the WebView goes back to
                    // currentUrl.
                    return true;
                } else {
                    // Without the package, every link loads in place, and http(s) links also turn
                    // the error page off.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        canShowError = false;
                    }
                    currentUrl = url;
                    // The base WebViewClient returns false, so the WebView loads the URL itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                // The WebView is hidden on every progress step and shown again only at 100 when no
                // error page is up.
                webView.setVisibility(View.GONE);

                // From 50% on, each callback runs scripts that hide the first element of each
                // listed class, which is the page's own header.
                if (newProgress >= 50) {
                    // 隐藏网页自带的标题栏
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"main-title\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"header_pr header_red search_header_new search-animation-header\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"header_pr header_goods\")[0].style.display = 'none'})()");

                }

                if (newProgress == 100) {
                    if (!isErrorShowing) {
                        webView.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Strips the fixed substring, then keeps the text before the earliest _ or -. For
                // example, "Shoes_Shop-Home" has _ at 5 and - at 10, which gives "Shoes".
                if (title.contains("示例公司")) {
                    title = title.replaceAll("示例公司", "");
                }
                if (title.contains("_") && title.contains("-")) {
                    if (title.indexOf("_") > title.indexOf("-")) {
                        mTv_title.setText(title.substring(0, title.indexOf("-")));
                    } else {
                        mTv_title.setText(title.substring(0, title.indexOf("_")));
                    }
                } else if (title.contains("_")) {
                    mTv_title.setText(title.substring(0, title.indexOf("_")));
                } else if (title.contains("-")) {
                    mTv_title.setText(title.substring(0, title.indexOf("-")));
                } else if (title.contains("--")){
                    mTv_title.setText(title.substring(0, title.indexOf("--")));
                } else {
                    mTv_title.setText(title);
                }
            }
        });

        mIv_imgBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Holds the activity itself; the routing casts it back to Activity to set the transition
        // animation.
        context = SearchDetailActivity.this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_5xing_shop);

        // bindViews must run first because loadInitialUrl and bindListener both use the views it
        // looks up.
        bindViews();

        loadInitialUrl();

        bindListener();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the WebView history, and the activity closes only when there is none.
            if (webView == null || !webView.canGoBack()) {
                return super.onKeyDown(keyCode, event);
            }
            webView.goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes MobclickAgent session tracking with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void showErrorView() {
        // Nothing happens for non-http(s) pages or while canShowError is false.
        if ((currentUrl.startsWith("http:") || currentUrl.startsWith("https:")) && canShowError) {
            isErrorShowing = true;
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            mBt_detail_error_refresh.setVisibility(View.VISIBLE);
            // The listener is replaced on each error. Refresh clears the flag, hides the layout
            // and reloads currentUrl, and the next progress of 100 shows the WebView again.
            mBt_detail_error_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isErrorShowing = false;
                    errorLayout.setVisibility(View.GONE);
                    webView.loadUrl(currentUrl);
                }
            });
        }
    }

    private void bindViews() {
        mIv_imgBack = findViewById(R.id.imgBack);
        mTv_title = findViewById(R.id.tvTitle);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webShop);
        errorLayout = findViewById(R.id.detail_webview_error);
        mBt_detail_error_refresh = findViewById(R.id.detail_error_refresh);
    }

    private void loadInitialUrl() {
        MobclickAgent.onEvent(context, "shopping_search_detail");

        // 根据传递过来的地址来做不同标题栏高度的显示
        currentUrl = getIntent().getStringExtra("search_detail_url");
        // Links with id= but no cid= get a 55dp top margin, and others get 25dp. For example,
        // ?id=7 gives 55, but ?cid=3 gives 25, because cid= also contains id=.
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("id=")
                && !currentUrl.contains("cid="))
        ((RelativeLayout.LayoutParams)webView.getLayoutParams()).topMargin = MiscUtils.dpToPx(55.0F);
        else {
            ((RelativeLayout.LayoutParams)webView.getLayoutParams()).topMargin = MiscUtils.dpToPx(25.0F);
        }

        webView.loadUrl(currentUrl);
    }
}
