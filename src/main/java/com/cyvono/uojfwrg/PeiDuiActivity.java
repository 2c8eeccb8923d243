/*
 * Shows the text passed in the "info" extra, and any click on the back view closes the screen.
 */
package com.cyvono.uojfwrg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvino.BaseActivity;

public class PeiDuiActivity extends BaseActivity implements View.OnClickListener {

	private String info;
	private TextView infoView;

	private void initViews() {
		findViewById(R.id.about_btn_back).setOnClickListener(this);
		infoView = findViewById(R.id.text_info_2);
		infoView.setText(info);
	}

	@Override
	public void onClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_peidui);

		Intent intent = getIntent();
		// Read before initViews, because initViews puts this text straight into infoView.
		info = intent.getStringExtra("info");

		this.initViews();
	}

}
