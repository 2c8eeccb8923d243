/*
 * Shows toasts through the application instance, so callers need no Context. Like any toast, it
 * must be called on a thread with a Looper.
 */
package com.cyvono.uojfwrg.util;

import android.widget.Toast;

import com.cyvono.uojfwrg.App;

/**
 * Toasts from anywhere, shown through the application.
 */
public class ToastUtils {

    public static void showShortToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int duration) {
        Toast.makeText(App.getInstance(), text, duration).show();
    }
}
