/*
 * Shows a fixed web page in an X5WebView under a header with back and menu buttons, plus a note on
 * how to follow by QR code. onCreate sets the layout, binds views in initViews, starts the load in
 * loadContent and then attaches the web and chrome clients in bindListener. The web client answers
 * requests whose lowercased URL fails UrlRules.matchesDnsConfig with an empty response. It
 * switches to an error layout on network failures. The chrome client drives the progress bar and
 * reveals the web view at 100 unless pageFailed is set, the flag shared between the error path and
 * the progress callback.
 */
package com.cyvono.uojfwrg.one;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.util.ToastUtils;
import com.cyvono.uojfwrg.util.UrlRules;
import com.cyvono.uojfwrg.view.X5WebView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 美日签
 */
public class QRcodeActivity extends BaseActivity {

	private ImageView backButton;
	private ImageView menuButton;
	private TextView titleView;
	private TextView attentionView;
	private ProgressBar progressBar;
	private X5WebView webView;
	private LinearLayout errorLayout;
	private Button refreshButton;
	/**
	 * Stays null until the first menu tap decodes R.drawable.bg_qrcode; later taps keep that same
	 * bitmap.
	 */
	private Bitmap qrBitmap = null;
	/**
	 * Set by showErrorPage and cleared by the refresh button; while true, reaching 100% progress
	 * hides the bar but leaves the web view hidden.
	 */
	private boolean pageFailed = false;

	private ClickListener clickListener = new ClickListener();
	/**
	 * One instance serves both header buttons, which are told apart by comparing the clicked view
	 * by reference.
	 */
	private class ClickListener extends DebouncedClickListener {
		@Override
		public void onSafeClick(View v) {
			if (v == backButton) {
				finish();
			} else if (v == menuButton) {
				if (qrBitmap == null) {
					qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_qrcode);
				}
			}
		}
	}

	/**
	 * Loaded at startup and again on refresh; showErrorPage acts only for http: or https: URLs,
	 * which this value is.
	 */
	private String url = "http://content.example/page/index.html";

	private void bindListener() {
		backButton.setOnClickListener(clickListener);
		menuButton.setOnClickListener(clickListener);

		webView.setWebViewClient(new WebViewClient() {
			// Host lookup, connect and timeout failures show the error page. Any other error leaves
			// the page as it is.
			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
			{
				if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
						|| errorCode == WebViewClient.ERROR_CONNECT
						|| errorCode == WebViewClient.ERROR_TIMEOUT)
				{
					showErrorPage();
				}
			}

			@Override
			@Deprecated
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// The rule check and the default handling both receive the lowercased URL, not the
				// one the page asked for.
				url = url.toLowerCase();
				boolean isGoodUrl = UrlRules.matchesDnsConfig(context, url);
				if (isGoodUrl) {
					return super.shouldInterceptRequest(view, url);
				} else {
					// A non-null response with null MIME type, encoding and data stands in for the
					// request, so nothing is fetched for it.
					return new WebResourceResponse(null, null, null);
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Made visible on every progress callback, so a reload after an error brings the
				// bar back.
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
				// At 100 the bar is hidden either way; after ERROR_TIMEOUT, for example,
				// pageFailed keeps the web view GONE behind the error layout.
				if (newProgress == 100) {
					if (!pageFailed) {
						webView.setVisibility(View.VISIBLE);
					}

					progressBar.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Item 0 only reports whether the share image already exists at the path built from
	 * GlobalState.storageDir. It writes nothing itself.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:
				// Plain concatenation, so storageDir must already end with a separator for the
				// file to land inside it.
				String fName = GlobalState.storageDir + "share_img/share_img00000000.png";
				File screenShot = new File(fName);
				// Success shows a long toast with "saved to" and the path; otherwise a short "save
				// failed" toast.
				if (screenShot.exists()) {
					ToastUtils.showToast("已保存至" + fName, Toast.LENGTH_LONG);
				} else {
					ToastUtils.showToast("保存失败", Toast.LENGTH_SHORT);
				}
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_qrcode);
		MobclickAgent.onEvent(context, "QRcodeActivity_onCreate");

		// Views must be bound first, since loadContent and bindListener both use them.
		initViews();
		loadContent();
		bindListener();
	}

	private void initViews() {
		backButton = findViewById(R.id.imgBack);
		menuButton = findViewById(R.id.imgMenu);
		titleView = findViewById(R.id.tvTitle);

		attentionView = findViewById(R.id.tvAttention);

		progressBar = findViewById(R.id.progressBar);
		webView = findViewById(R.id.x5WebView);
		errorLayout = findViewById(R.id.detail_webview_error);
		refreshButton = findViewById(R.id.detail_error_refresh);
	}

	private void showErrorPage() {
		if (url.startsWith("http:") || url.startsWith("https:")) {
			pageFailed = true;
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.VISIBLE);
			// Each failure installs a new listener; refresh clears pageFailed before reloading so
			// the next 100% progress can show the web view again.
			refreshButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pageFailed = false;
					errorLayout.setVisibility(View.GONE);
					webView.loadUrl(url);
				}
			});
		}
	}

	private void loadContent() {
		webView.loadUrl(url);

		titleView.setText("美日签");
		// Html.fromHtml turns the font tag into grey text after the label.
		attentionView.setText(Html.fromHtml("关注方式：<font color=#828282>长按二维码保存手机或分享到微信，在微信中识别二维码关注；或在微信公众号内搜索“美日签”关注。</font>"));
	}
}
