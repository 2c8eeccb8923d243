/*
 * A plain ViewPager subclass whose two constructors pass straight to ViewPager; the two-argument
 * one is the one layout inflation calls.
 */
package com.quavatra.starts.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the health-article tabs (CosmetologyView), declared in view_page_reduce.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
