/*
 * Shows the about screen: onCreate inflates the layout, then initViews puts "V " plus
 * AppConfig.versionName in the version label and hooks the back button to this activity's onClick.
 */
package com.cyvono.uojfwrg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.config.AppConfig;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backBtn;
    private TextView versionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }

    private void initViews() {
        backBtn = findViewById(R.id.about_btn_back);
        versionTv = findViewById(R.id.about_version);
        versionTv.setText("V " + AppConfig.versionName);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click here means leaving the
        // screen.
        onBackPressed();
    }

}
