/*
 * Shows a fixed notice screen; its back button sets RESULT_OK and closes it, and initData does
 * nothing.
 */
package com.cyvono.uojfwrg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

public class NoticeActivity extends BaseActivity {

	private ImageView backButton;
	
	private void initViews() {
		backButton = findViewById(R.id.imgBack);
	}

	private void initData() {
		
	}

	private void bindListener() {
		// Setting RESULT_OK before finish lets the caller see that the notice was dismissed
		// through this button.
		backButton.setOnClickListener(new DebouncedClickListener(){
			@Override
			public void onSafeClick(View v) {
		        setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		// 友盟事件统计
		MobclickAgent.onEvent(context,"NoticeActivity_onCreate");

		this.initViews();
		this.initData();
		this.bindListener();
	}
	
}
