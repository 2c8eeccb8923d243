/*
 * Hosts a web storefront in an X5WebView, with pull-to-refresh, a progress bar and an overlay of
 * category buttons. Links tapped in the page are not followed in place: each new http link opens
 * FXingDetailActivity with the URL as an extra, except one index address that loads here. Requests
 * whose lower-cased URL fails UrlRules.matchesDnsConfig get an empty response. While a page loads,
 * it stays hidden behind the progress bar and injected scripts hide several page elements. At 100
 * percent the page is shown, unless a connection error has set loadFailed. The caller drives
 * loading through loadShopUrl and binds its own toolbar views.
 */
package com.cyvono.uojfwrg.fragment.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvono.uojfwrg.FXingDetailActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.ShopSearchActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.util.MiscUtils;
import com.cyvono.uojfwrg.util.UrlRules;
import com.cyvono.uojfwrg.view.WarpLinearLayout;
import com.cyvono.uojfwrg.view.X5WebView;

public class FXingShopView  extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private X5WebView webView;
    private FrameLayout categoryLayout;
    private WarpLinearLayout categoryItems;
    private LinearLayout errorLayout;
    private Button retryButton;
    /**
     * Last URL given to loadShopUrl, and the one pull-to-refresh reloads; it changes only when
     * loadShopUrl receives a non-empty URL.
     */
    private String currentUrl = "";

    private Context context;

    private String[] categoryNames = {"女装", "男装", "内衣", "母婴", "化妆品", "居家", "箱包配饰", "美食", "文体车品", "数码家电"};
    /**
     * Paired by index with categoryNames: the third button shows 内衣 and opens the category URL
     * with cid=10.
     */
    private int[] categoryIds = {1, 9, 10, 2, 3, 4, 5, 6, 7, 8};
    /**
     * Set by showErrorPage and cleared by the retry button; while it is true, a finished load
     * keeps the web view hidden.
     */
    private boolean loadFailed = false;

    public FXingShopView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_5xing_shop, this);
        bindViews();
        buildCategoryButtons();
        setupListeners();
    }

    @Override
    public void onRefresh() {
        // Reloads currentUrl rather than whatever page the web view is showing; the spinner stops
        // when progress reaches 100.
        webView.loadUrl(currentUrl);
    }

    private void setupListeners() {
        swipeRefresh.setOnRefreshListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only connection, host lookup and timeout errors switch to the error page; other
                // error codes leave the view as it is.
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP
                        || errorCode == ERROR_TIMEOUT) {
                    showErrorPage();
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                                  String realm) {
                handler.useHttpAuthUsernamePassword();
            }

            @Override
            @Deprecated
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The URL is lower-cased before the rule check, and that lower-cased form is also
                // what the default handling receives.
                url = url.toLowerCase();
                if(UrlRules.matchesDnsConfig(context, url)) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    // An empty response with null MIME type, encoding and data is returned for
                    // every rejected request, so that resource does not load.
                    return new WebResourceResponse(null,null,null);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for a non-http scheme stops the web view from loading it, and
                // nothing else is opened.
                if (!url.startsWith("http")) {
                    return true;
                }
                // A URL equal to the previous one is also dropped, so the same link cannot open
                // the detail screen twice in a row; clearLastUrl resets this.
                if (!url.equals(lastUrl)) {
                    lastUrl = url;
                    // Only this index address loads inside this view; every other new http URL
                    // goes to the detail activity.
                    if (url.equals("http://www.shop.example/index.php?r=index/wap")) {
                        return false;
                    }
                    Intent intent = new Intent(context, FXingDetailActivity.class);
                    intent.putExtra("f_xing_detail_url", url);
                    context.startActivity(intent);
                    return true;
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Every progress update shows the bar and hides the web view, so the page stays
                // hidden until the 100 percent branch below.
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
                webView.setVisibility(INVISIBLE);
                // From 50 percent on, every update injects four scripts, each hiding the first
                // element of one class; because they run again on later updates, elements that
                // appear late are still reached.
                if (newProgress >= 50) {
                    view.loadUrl("javascript:(function(){" +
                            "document.getElementsByClassName(\"main-title\")[0].style.display = 'none'" +
                            "})()");
                    view.loadUrl("javascript:(function(){" +
                            "document.getElementsByClassName(\"hongbao_hd\")[0].style.display = 'none'" +
                            "})()");
                    view.loadUrl("javascript:(function(){" +
                            "document.getElementsByClassName(\"bottomNav\")[0].style.display = 'none'" +
                            "})()");
                    view.loadUrl("javascript:(function(){" +
                            "document.getElementsByClassName(\"ui_bot_tab\")[0].style.display = 'none'" +
                            "})()");
                }
                // Runs on every update at any progress and clicks the first element that carries
                // both close classes.
                view.loadUrl("javascript:(function(){" +
                        "document.getElementsByClassName(\"ggw_fm_close ggw_fm_close_box\")[0].click()" +
                        "})()");
                if (newProgress == 100) {
                    swipeRefresh.setRefreshing(false);
                    // After an error the web view stays hidden, so the error layout remains in
                    // front.
                    if (!loadFailed) {
                        webView.setVisibility(VISIBLE);
                    }
                    progressBar.setVisibility(GONE);
                }
            }
        });
        categoryLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Tapping the overlay background closes it.
                if(categoryLayout.getVisibility() == VISIBLE)
                    categoryLayout.setVisibility(GONE);
            }
        });
        categoryItems.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {

            }
        });
    }

    private void buildCategoryButtons() {
        for (int i = 0; i < categoryNames.length; i++) {
            String name = categoryNames[i];
            final TextView categoryView = new TextView(context);
            // The id is kept as the view's tag and read back on click to build the category URL.
            categoryView.setTag(categoryIds[i]);
            categoryView.setText(name);
            categoryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            categoryView.setTextColor(getResources().getColor(R.color.black));
            // 15 dp of horizontal padding and 5 dp of vertical padding, converted to pixels by
            // MiscUtils.dpToPx.
            categoryView.setPadding(MiscUtils.dpToPx(15.0F), MiscUtils.dpToPx(5.0F), MiscUtils.dpToPx(15.0F), MiscUtils.dpToPx(5.0F));
            categoryView.setBackgroundResource(R.drawable.bg_category);
            categoryItems.addView(categoryView);
            categoryView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View view) {
                    // The overlay is closed before the detail screen opens, so it is already gone
                    // when this view is seen again.
                    categoryLayout.setVisibility(GONE);
                    Intent intent = new Intent(context, FXingDetailActivity.class);
                    intent.putExtra("f_xing_detail_url", "http://www.shop.example/index.php?r=index/cat&cid=" + categoryView.getTag().toString() + "&u=AFFILIATE_ID");
                    context.startActivity(intent);
                }
            });
        }
        webView.setScrollControl(swipeRefresh);
        // The web view starts hidden until a load reaches 100 percent.
        webView.setVisibility(INVISIBLE);
    }

    private void bindViews() {
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.view);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webShop);
        categoryLayout = findViewById(R.id.layoutCategory);
        categoryItems = findViewById(R.id.layoutCategorys);
        errorLayout = findViewById(R.id.detail_webview_error);
        retryButton = findViewById(R.id.detail_error_refresh);
    }

    private void showErrorPage() {
        // Setting this before hiding the web view keeps onProgressChanged from showing it again
        // when the failed load finishes.
        loadFailed = true;
        webView.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        // Each error installs a fresh listener that replaces the previous one.
        retryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                loadFailed = false;
                errorLayout.setVisibility(GONE);
                // Retry loads the site's root address rather than currentUrl; the flag is cleared
                // first so the page can show when that load finishes.
                webView.loadUrl("http://www.shop.example");
            }
        });
    }

    /**
     * Opens the detail activity on a fixed listing address, whatever the web view shows; a null
     * view is ignored.
     */
    public void bindEveryLink(View view) {
        if (view != null) {
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View view) {
                    Intent intent = new Intent(context, FXingDetailActivity.class);
                    intent.putExtra("f_xing_detail_url", "http://www.shop.example/index.php?r=every/e");
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Last URL that shouldOverrideUrlLoading let through or sent to the detail screen; used to
     * drop a repeated tap.
     */
    private String lastUrl = "";

    public void clearLastUrl() {
        lastUrl = "";
    }

    public void loadShopUrl(String url) {
        // Null or empty URLs are ignored and leave currentUrl unchanged.
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
            webView.loadUrl(url);
        }
    }

    /**
     * The caller's view toggles the category overlay between visible and gone; a null view is
     * ignored.
     */
    public void bindCategoryToggle(View view) {
        if (view != null) {
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View view) {
                    if(categoryLayout.getVisibility() == VISIBLE)
                        categoryLayout.setVisibility(GONE);
                    else
                        categoryLayout.setVisibility(VISIBLE);
                }
            });
        }
    }

    /**
     * Opens ShopSearchActivity from the caller's view; a null view is ignored.
     */
    public void bindSearch(View view) {
        if (view != null) {
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View view) {
                    Intent intent = new Intent(context, ShopSearchActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
