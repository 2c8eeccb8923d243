/*
 * Search screen with hot keywords, saved history and an in-page results WebView. The button, the
 * keyboard's Enter, a hot chip and a history chip all end in performSearch. performSearch trims
 * the input, stores it first in the comma-separated history preference and loads the results page.
 * Result links under the search prefix stay in the WebView, and every other link opens
 * SearchDetailActivity. hasError, the progress callback and showErrorView together decide whether
 * the results or the error layout are visible. Tapping the input while results show returns to the
 * search panel.
 */
package com.cyvono.uojfwrg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.view.WarpLinearLayout;
import com.cyvono.uojfwrg.view.X5WebView;

public class ShopSearchActivity extends BaseActivity {

    /**
     * One debounced listener serves several views and tells them apart by identity in onSafeClick.
     */
    private SearchClickListener clickListener = new SearchClickListener();
    private ImageView searchBack;
    private RelativeLayout searchLayout;
    private WarpLinearLayout hotLayout;
    private WarpLinearLayout historySearchLayout;
    private LinearLayout historyDeleteLayout;
    private LinearLayout historyLayout;
    private TextView searchButton;
    private EditText searchInput;
    private ProgressBar progressBar;
    private X5WebView shopWebView;
    private RelativeLayout shopLayout;
    private InputMethodManager inputMethodManager;
    private LinearLayout errorLayout;
    private Button refreshButton;

    /**
     * Added as chips in declaration order by initHotKeywords.
     */
    private String[] hotKeywords = {"女装", "电热毯", "面膜", "棉拖鞋", "取暖器", "护手霜", "小白鞋", "睡衣", "冬被", "保暖内衣", "羽绒服", "袜子", "保温杯", "毛衣"};

    /**
     * Set by showErrorView and cleared before each new load; while it is true, progress 100 keeps
     * the results hidden.
     */
    private boolean hasError = false;

    private class SearchClickListener extends DebouncedClickListener {
        @Override
        public void onSafeClick(View view) {
            if (view == searchBack) {
                finish();
            } else if (view == searchButton) {
                performSearch();
            } else if (view == historyDeleteLayout){
                // 点击删除历史，则清空历史记录
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                // An empty string counts as no history, so loadHistory then hides the history
                // block.
                SharedPrefsUtil.putString(ShopSearchActivity.this, "search_history", "");
                loadHistory();

            } else if (view == searchInput && searchLayout.getVisibility() == View.GONE){
                // 点击搜索框，如果搜索结果展示中，则退回到展示搜索框页面
                searchLayout.setVisibility(View.VISIBLE);
                // Reached only while the search panel is hidden, i.e. while results or the error
                // page are up; it restores the panel and hides both.
                shopLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);

            }
        }
    }

    private void bindListener() {

        searchBack.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        historyDeleteLayout.setOnClickListener(clickListener);
        searchInput.setOnClickListener(clickListener);

        searchInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for any editor action, but a search runs only on the
                // Enter key's ACTION_UP. IME actions that arrive with a null event just close the
                // keyboard, and returning true consumes every action.
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                if (event != null && event.getKeyCode() ==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP){
                    performSearch();
                }
                return true;
            }
        });

        shopWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                // shopLayout shows at once so the progress area is visible, while the WebView
                // itself stays hidden until 100.
                shopLayout.setVisibility(View.VISIBLE);
                // 页面没有完全加载出来之前，不显示内容
                shopWebView.setVisibility(View.GONE);
                // From 50% on, each callback injects a script that hides the first main-title
                // element.
                if (newProgress >= 50) {
                    webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"main-title\")[0].style.display = 'none'})()");
                }

                // At 100 the search panel goes away, results appear only if no error was recorded,
                // and the bar becomes INVISIBLE, so it keeps its space.
                if (newProgress == 100) {
                    searchLayout.setVisibility(View.GONE);
                    if (!hasError) {
                        shopLayout.setVisibility(View.VISIBLE);
                        shopWebView.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        shopWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    showErrorView();
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                                String host, String realm) {
                handler.useHttpAuthUsernamePassword();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Result pages under this prefix stay in place and hide the search panel.
                if (url.startsWith("http://www.mall.example/index.php?r=index/search")) {
                    searchLayout.setVisibility(View.GONE);
                    return false;
                }

                // Every other link opens in SearchDetailActivity through the search_detail_url
                // extra, and this WebView keeps its page.
                Intent intent = new Intent(mContext, SearchDetailActivity.class);
                intent.putExtra("search_detail_url", url);
                mContext.startActivity(intent);
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);

        bindViews();

        // initHotKeywords also fetches the InputMethodManager that the listeners use, so it must
        // run before any of them can fire.
        initHotKeywords();

        bindListener();
    }

    private void initHotKeywords() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        for(final String keyword : hotKeywords) {
            // Each chip fills the input, moves the cursor to the end and searches, so it passes
            // the same empty check and history save as a typed query.
            TextView search = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_search_item,
                    null);
            search.setText(keyword);
            hotLayout.addView(search);
            search.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    searchInput.setText(keyword);
                    searchInput.setSelection(keyword.length());

                    performSearch();
                }
            });
        }

        loadHistory();

    }

    private void bindViews() {
        searchBack = findViewById(R.id.imgSearchBack);
        searchLayout = findViewById(R.id.layoutSearch);
        hotLayout = findViewById(R.id.layoutHot);
        historySearchLayout = findViewById(R.id.layoutHistorySearch);
        historyLayout = findViewById(R.id.layoutHistory);
        historyDeleteLayout = findViewById(R.id.layoutHistoryDelete);
        searchButton = findViewById(R.id.tvSearch);
        searchInput = findViewById(R.id.etSearch);
        progressBar = findViewById(R.id.progressBar);
        shopWebView = findViewById(R.id.webSearchShop);
        shopLayout = findViewById(R.id.layoutShop);
        errorLayout = findViewById(R.id.detail_webview_error);
        refreshButton = findViewById(R.id.detail_error_refresh);
    }

    private void showErrorView() {
        // There is no URL check here; any of the three handled errors shows the error layout.
        hasError = true;
        shopLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasError = false;
                errorLayout.setVisibility(View.GONE);
                // Refresh rebuilds the URL from the current input on the search route, not the
                // classify route that performSearch uses.
                String keyword = searchInput.getText().toString().trim();
                shopWebView.loadUrl("http://www.mall.example/index.php?r=index/search&kw=" + Uri.encode(keyword));
            }
        });
    }

    private void loadHistory() {
        // 取出历史记录，然后展示
        final String histories = SharedPrefsUtil.getString(this, "search_history");
        // 清空当前历史
        historySearchLayout.removeAllViews();
        // For example, a stored value of "b,a" gives chips b then a, and tapping one searches it
        // again, which moves it to the front.
        if (!TextUtils.isEmpty(histories)) {
            String[] history = histories.split(",");
            historyLayout.setVisibility(View.VISIBLE);
            historyDeleteLayout.setVisibility(View.VISIBLE);
            for(int i = 0; i < history.length; i++){
                final String keyword = history[i];
                TextView search = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_search_item,
                        null);
                search.setText(history[i]);
                historySearchLayout.addView(search);
                search.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        searchInput.setText(keyword);
                        searchInput.setSelection(keyword.length());

                        performSearch();
                    }
                });
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the keyword first in "search_history" (comma-separated, no repeats) and shows the list.
     */
    private void saveHistory(String keyword) {
        // For example, old "a,b,c" with keyword "b" becomes "b,a,c"; the list has no length limit.
        StringBuilder histories = new StringBuilder(keyword);
        String old = SharedPrefsUtil.getString(this, "search_history");
        if (!TextUtils.isEmpty(old)) {
            for (String h : old.split(",")) {
                if (!h.equals(keyword)) {
                    histories.append(",").append(h);
                }
            }
        }
        SharedPrefsUtil.putString(this, "search_history", histories.toString());
        loadHistory();
    }

    private void performSearch() {
        String keyword = searchInput.getText().toString().trim();
        // 查询关键词不能为空
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
            return;
        }

        // Reached only with a non-empty trimmed keyword, so blank input never reaches the history
        // or the WebView.
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0); //强制隐藏键盘

        saveHistory(keyword);

        // Cleared before loading so that a successful load shows results even after an earlier
        // failure.
        hasError = false;
        // Uri.encode percent-escapes the keyword, including non-ASCII text.
        shopWebView.loadUrl("http://www.mall.example/index.php?r=index/classify&kw=" + Uri.encode(keyword));
    }
}
