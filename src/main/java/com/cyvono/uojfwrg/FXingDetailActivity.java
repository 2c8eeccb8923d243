/*
 * Shows a product or listing page from the f_xing_detail_url extra in an X5WebView and sends
 * shopping links to installed store apps. initData may push the view down for item URLs and then
 * loads the page. The WebViewClient decides for each link, depending on whether the package
 * checked through MiscUtils is installed, whether to keep it, turn it into an app deep link, or
 * reload webCurrentUrl. canRetry, showingError and webCurrentUrl are shared by the client
 * callbacks, the progress callback and showErrorPage; together they decide when the retry panel
 * may appear and what it reloads. Titles are cut at their first separator, and the back key walks
 * web history before closing.
 */
package com.cyvono.uojfwrg;

import android.app.Activity;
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

public class FXingDetailActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private ProgressBar mProgress;
    private X5WebView mWvShop;
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;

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
                if (MiscUtils.isPackageInstalled(FXingDetailActivity.this, "com.taobao.taobao")) {

                    // Mall pages stay in the view unless they contain "pdd"; those must reach the
                    // deep-link branch further down.
                    if (url.contains("mall.example/index.php") && !url.contains("pdd")) {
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
                        // Non-web links, and links containing the domain tested here, go to an
                        // external app. In the domain case the web address is first wrapped as the
                        // url parameter of that app's deep link.
                        if ((!url.startsWith("http:") && !url.startsWith("https:")) || url.contains("jd.com")) {
                            try {
                                if (url.contains("jd.com")) {
                                    MobclickAgent.onEvent(context, "shopping_open_jd");
                                    String urlNative = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"m\",\"url\":\"" + url + "\",\"keplerID\":\"0\",\"keplerFrom\":\"1\",\"kepler_param\":{\"source\":\"kepler-open\",\"channel\":\"\"},\"union_open\":\"union_cps\"}" + url.substring(url.indexOf("//"));
                                    url = urlNative;
                                }
                                // If no app handles the intent, startActivity throws, the error is
                                // logged, and control falls through to the "pdd" check and then to
                                // the reload.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Links containing "pdd" become a coupon deep link built from the page's id
                    // query parameter. For example, ...?id=123 gives goods_id=123, while a link
                    // without id puts the text null there, because the null parameter is
                    // concatenated.
                    if (url.contains("pdd")) {

                        try {

                            MobclickAgent.onEvent(context, "shopping_open_pdd");
                            Uri uri = Uri.parse(url);
                            String goodID = uri.getQueryParameter("id");
                            String pddUrl = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=" + goodID +"&pid=YOUR_PID&t=YOUR_TOKEN";
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pddUrl));
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                            return true;

                        } catch (Exception e) {

                            e.printStackTrace();
                            // Failures here also return true, so the WebView never loads such a
                            // link itself.
                            return true;

                        }
                    }

                    // Any link not handled above, including ordinary web links, is dropped and the
                    // last kept page is loaded again.
                    mWvShop.loadUrl(webCurrentUrl);
                    return true;
                }

                // Without the app, web links become non-retryable while other schemes keep
                // canRetry true; either way the link becomes the kept page and the default
                // handling applies.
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
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
                // GONE rather than INVISIBLE, so the view gives up its layout space until loading
                // reaches 100.
                mWvShop.setVisibility(View.GONE);
                // From 50% on, every later tick injects all three scripts again, each hiding the
                // first element with the given class.
                if (newProgress >= 50) {
                    String script1 = "javascript:(function(){document.getElementsByClassName(\"main-title\")[0].style.display = 'none'})()";
                    String script2 = "javascript:(function(){document.getElementsByClassName(\"hongbao_hd\")[0].style.display = 'none'})()";
                    String script3 = "javascript:(function(){document.getElementsByClassName(\"search___2wq9t\")[0].style.display = 'none'})()";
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


                // Cuts the title at whichever of '_' and '-' comes first. For example,
                // "Bag_Shop-Home" has '_' at 3 and '-' at 8, so the title shown is "Bag".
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

        // The back image always closes the screen, without stepping back in web history.
        mImgBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_5xing_shop);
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
        MobclickAgent.onEvent(context, "shopping_open_detail");
        webCurrentUrl = getIntent().getStringExtra("f_xing_detail_url");
        // URLs with "id=" get a 45dp top margin, unless they also contain "cid=". For example,
        // ...?id=5 gets the margin, while ...?cid=5, or a URL holding both, does not. The margin
        // is set before the first load, so the layout pass that follows uses it.
        if (!TextUtils.isEmpty(webCurrentUrl) && webCurrentUrl.contains("id=") && !webCurrentUrl.contains("cid=")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWvShop.getLayoutParams();
            layoutParams.topMargin = MiscUtils.dpToPx(45.0F);
        }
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

}
