/*
 * A screen with only a title bar; its back button closes it.
 */
package com.cyvono.uojfwrg;

import android.os.Bundle;
import android.view.View;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;

/**
 * Opened by ReadDetailActivity in place of a sj.qq.com link. It takes no extras and shows only its
 * title bar.
 */
public class BookLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_login);
        // The debounced listener handles the click in onSafeClick, so the tap only finishes the
        // activity.
        findViewById(R.id.imgBack).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }
}
