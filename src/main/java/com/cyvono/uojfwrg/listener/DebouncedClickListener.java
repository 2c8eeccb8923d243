/*
 * Base click listener that forwards a click to onSafeClick only when more than 500 ms have passed
 * since the last click it forwarded.
 */
package com.cyvono.uojfwrg.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 	点击事件限制，指定防抖时间
 */

public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * It starts at 0, so the first click always passes. Dropped clicks do not update it.
     */
    private long lastClickTime = 0;
    public abstract void onSafeClick(View v);
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
            onSafeClick(v);
        }
    }
}
