/*
 * Holds a web view and a page address, and reloads that address in the web view whenever a
 * pull-to-refresh fires.
 */
package com.cyvono.uojfwrg.fragment.ui;

import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvono.uojfwrg.view.X5WebView;

public class NovelView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener{

	private String url;// 网页地址
	private X5WebView webView;// 网页容器

	protected NovelView() {
		super(null);
	}
	@Override
	public void onRefresh() {
		webView.loadUrl(url);
	}


}
