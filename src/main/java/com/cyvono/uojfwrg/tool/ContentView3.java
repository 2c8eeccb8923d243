/*
 * Builds in code a vertical layout with a 48 dp black toolbar, back arrow then title, above a
 * full-size RelativeLayout holding a WebView. All three constructors run initView, which creates
 * the views and keeps references to the title and web view. setTitle replaces the default text
 * only for a non-null title. The web view carries the tag "webview", so it can be found with
 * findViewWithTag.
 */
package com.cyvono.uojfwrg.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvono.uojfwrg.R;

public class ContentView3 extends LinearLayout {

	private TextView titleView;
	private WebView webView;

	private ImageView backButton;


	public ContentView3(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public ContentView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ContentView3(Context context) {
		super(context);
		initView(context);
	}

	protected void initView(final Context context) {
		setOrientation(LinearLayout.VERTICAL);

		titleView = new TextView(context);
		// 48 dp stays the same physical height on any screen; at density 2 it is 96 px.
		titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 48)));
		titleView.setBackgroundColor(Color.parseColor("#000000"));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		// Padding is in raw pixels, unlike the dp heights.
		titleView.setPadding(0, 10, 20, 10);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		titleView.setMaxEms(16);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine(true);
		titleView.setText("优惠券");


		backButton = new ImageView(context);
		backButton.setBackgroundColor(Color.parseColor("#000000"));
		backButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(context, 48)));
		backButton.setImageResource(R.drawable.back1111);
		// The constructor's context must be an Activity, or the cast throws ClassCastException on
		// tap.
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});


		LinearLayout toolbar = new LinearLayout(context);
		toolbar.setGravity(Gravity.CENTER_VERTICAL);
		toolbar.setOrientation(HORIZONTAL);
		toolbar.addView(backButton);
		toolbar.addView(titleView);

		addView(toolbar);


		RelativeLayout webViewContainer = new RelativeLayout(context);
		webViewContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(webViewContainer);

		RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		errorParams.addRule(RelativeLayout.CENTER_IN_PARENT);



		RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Fills the container, which in turn takes the height left below the toolbar.
		webView = new WebView(context);
		webView.setTag("webview");
		webViewContainer.addView(webView, webParams);

	}

	public void setTitle(String title) {
		if (titleView != null) {
			if (title != null) {
				titleView.setText(title);
			}
		}
	}


	/**
	 * Scales by display density, then truncates; 48 dp at density 1.5 gives 72.
	 */
	protected int dpToPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
