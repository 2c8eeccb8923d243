/*
 * Keeps a map from position to page view, filled by the adapter, and the current position.
 * onMeasure measures only that page with unlimited height and then measures itself exactly that
 * tall. The height follows a page change only once onPageChanged is called. Until a page is
 * registered for the current position, normal MyViewPager measuring applies.
 */
package com.quavatra.starts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyvono.uojfwrg.custom.MyViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager that pages only when told (MyViewPager with paging left off), and takes the height
 * of its current page, so that it fits inside a scrolling screen. The adapter registers each page with
 * setObjectForPosition; onPageChanged is called when the page changes.
 */
public class NoScrollViewPager extends MyViewPager {

    /**
     * Position to page; a later registration for the same position replaces the earlier view.
     */
    private final Map<Integer, View> pages = new HashMap<Integer, View>();
    private int current;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View page, int position) {
        pages.put(position, page);
    }

    /** Takes the height of the page now shown. */
    public void onPageChanged(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pages.get(current);
        if (page != null) {
            // An UNSPECIFIED height lets the page report its full content height rather than the
            // space the parent offers; e.g. a page 900 px tall yields an EXACTLY 900 spec below.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
