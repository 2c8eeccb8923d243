/*
 * Declares only the XML constructor on top of MyViewPager; any paging behaviour comes from
 * MyViewPager itself.
 */
package com.cyvono.uojfwrg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvono.uojfwrg.custom.MyViewPager;

/**
 * A ViewPager that ignores swipes (MyViewPager with paging left off): pages change only through
 * setCurrentItem.
 */
public class NoTouchViewPager extends MyViewPager {

    public NoTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
