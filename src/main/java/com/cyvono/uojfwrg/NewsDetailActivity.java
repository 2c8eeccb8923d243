/*
 * Shows the page from the "news_detail_url" extra in an X5WebView, with a progress bar, a header
 * taken from the page title, an error panel with a refresh button, and a banner ad. onCreate
 * starts the load in loadPage and installs the web clients afterwards in bindListener. currentUrl,
 * showingError and pageLoaded are shared by the progress callback, the error handler and the
 * refresh button, and together they decide when the web view is visible.
 */
package com.cyvono.uojfwrg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.AdBannerSplashManager;
import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.util.UrlRules;
import com.cyvono.uojfwrg.view.X5WebView;
import com.umeng.analytics.MobclickAgent;

public class NewsDetailActivity extends BaseActivity {

	private ProgressBar progressBar;
	private ImageView backButton;
	private TextView titleView;
	private X5WebView webView;
	private LinearLayout errorLayout;
	private Button refreshButton;
	/**
	 * Starts as the intent URL and is replaced by the page's URL after each load that completes
	 * without an error panel. showErrorView uses it to decide whether to show the panel and as the
	 * URL to reload.
	 */
	private String currentUrl = "";
	/**
	 * True while the error panel is up; it keeps a completed load from making the web view visible
	 * again.
	 */
	private boolean showingError = false;
	/**
	 * False until a load first reaches 100 percent; until then the web view is hidden on every
	 * progress callback.
	 */
	private boolean pageLoaded = false;

	private BackClickListener backClickListener=new BackClickListener();
	private class BackClickListener extends DebouncedClickListener{
		@Override
		public void onSafeClick(View v) {
			if(v==backButton){
				finish();
			}
		}
	}

	private void bindListener() {
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// URLs rejected by UrlRules.matchesActionConfig are handed to another app through
				// ACTION_VIEW and kept out of the web view by returning true. A failure to start
				// that app is only logged.
				if (!UrlRules.matchesActionConfig(context, url)) {
					try {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Only DNS, connection and timeout errors show the error panel; other errors leave
				// the page as it is.
				if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
					showErrorView();
				}
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Network images are blocked again on every progress update and unblocked only
				// when progress reaches 100.
				webView.getSettings().setBlockNetworkImage(true);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);

				if (!pageLoaded) {
					webView.setVisibility(View.GONE);
				}
				if (newProgress == 100) {
					pageLoaded = true;
					webView.getSettings().setBlockNetworkImage(false);
					// While the error panel shows, the view stays hidden and currentUrl keeps the
					// URL that refresh will retry.
					if (!showingError) {
						webView.setVisibility(View.VISIBLE);
						currentUrl = view.getUrl();
					}
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				// 设置标题
				if (title.startsWith("http")) {
					return;
				} else {
					// The header keeps the text before the first separator. For "News_Site-Home",
					// '_' at 4 comes before '-' at 9, giving "News". When there is no '_', "--" is
					// checked before '-', so "a-b--c" gives "a-b".
					if (title.contains("-") && title.contains("_")) {
						if (title.indexOf("-") > title.indexOf("_")) {
							titleView.setText(title.substring(0, title.indexOf("_")));
						} else {
							titleView.setText(title.substring(0, title.indexOf("-")));
						}
					} else if (title.contains("_")) {
						titleView.setText(title.substring(0, title.indexOf("_")));
					} else if (title.contains("--")) {
						titleView.setText(title.substring(0, title.indexOf("--")));
					} else if (title.contains("-")) {
						titleView.setText(title.substring(0, title.indexOf("-")));
					} else {
						titleView.setText(title);
					}
				}
			}

		});

		
		backButton.setOnClickListener(backClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);

		this.initViews();
		loadPage();
		bindListener();
	}

	private void showErrorView() {
		// Nothing happens unless currentUrl is an http or https URL.
		if (currentUrl.startsWith("http:") || currentUrl.startsWith("https:")) {
			showingError = true;
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.VISIBLE);
			// The refresh handler is replaced each time; it clears showingError so the next
			// completed load can show the web view again.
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

	private void initViews() {
		backButton = findViewById(R.id.imgBack);
		titleView = findViewById(R.id.tvTitle);
		findViewById(R.id.tvShare).setVisibility(View.GONE);
		progressBar = findViewById(R.id.progressBar);
		webView = findViewById(R.id.x5WebView);

		errorLayout = findViewById(R.id.detail_webview_error);
		refreshButton = findViewById(R.id.detail_error_refresh);
	}

	private void loadPage() {
		MobclickAgent.onEvent(context,"open_news_detail");
		Intent intent = getIntent();
		currentUrl = intent.getStringExtra("news_detail_url");
		webView.loadUrl(currentUrl);
		// Reset after starting the load, so the view stays hidden until this load completes.
		pageLoaded = false;
		
		// 加载Banner广告
		RelativeLayout adLayout = findViewById(R.id.layoutAd);
		AdBannerSplashManager.getInstance().showBanner(adLayout);
	}

}
