/*
 * Shows the introduction layout with a back image that finishes the activity; initData does
 * nothing.
 */
package com.cyvono.uojfwrg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvino.BaseActivity;

public class IntroductActivity extends BaseActivity {

	private ImageView imgBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_introduct);
		initViews();
		initData();
		bindListener();
	}

	private void bindListener() {
		// Finishing only closes this screen; nothing is saved or returned.
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
	}

	private void initViews() {
		imgBack = findViewById(R.id.imgBack);

	}

}
