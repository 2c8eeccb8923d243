/*
 * Shows a text article chosen by the string resource id in the "tag" extra, with the "title" extra
 * in the title bar and a banner ad below. The text is turned into simple HTML: newlines become
 * line breaks and tabs become four non-breaking spaces. The part before the first "wtf" marker is
 * rendered large.
 */
package com.cyvono.uojfwrg;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.AdBannerSplashManager;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;

public class ReduceDetailActivity extends BaseActivity {

    private TextView titleText;
    private ImageView backButton;

    private TextView contentText;

    private RelativeLayout adLayout;

    private void showContent() {
        // The default of 0 is not a valid resource id, so getString throws and the catch below
        // leaves the content empty and skips the banner.
        int articleResId = getIntent().getIntExtra("tag", 0);
        String title = getIntent().getStringExtra("title");
        titleText.setText(title);

        try {
            String content = getResources().getString(articleResId);

            content = content.replaceAll("\n", "<br>");
            content = content.replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");

            // The text before the "wtf" marker is shown as a heading
            String start = "";
            String end = content;
            if (content.contains("wtf")) {
                int startIndex = content.indexOf("wtf");
                start = content.substring(0, startIndex);
                // Example: "Intro wtfBody" gives the heading "Intro " and the body "Body", and the
                // three marker characters are dropped. Only the first marker counts.
                end = content.substring(startIndex + 3, content.length());
            }
            // The resource text is not escaped, so any '<' or '&' in it is read as HTML.
            contentText.setText(Html.fromHtml("<big>" + start + "</big>" + end));
            // The banner is requested only after the text has been set without an exception.
            AdBannerSplashManager.getInstance().showBanner(adLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.imgBack);
        contentText = findViewById(R.id.tvReduceDetail);

        adLayout = findViewById(R.id.layoutAd);
    }

    private void bindListener() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conmetology_detail);
        bindViews();
        showContent();
        bindListener();
    }
}
