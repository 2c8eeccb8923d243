/*
 * Adds nothing to X5WebView but its two-argument constructor, so it can be declared in layout XML
 * with the inherited settings.
 */
package com.cyvono.uojfwrg.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view of the red packet popup: the app's web view, with scripts and DOM storage on.
 */
public class AdWebView extends X5WebView {

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
