/*
 * A ViewPager whose swipe paging stays off until setPagingEnabled(true). While it is off, both
 * touch hooks return false, so the pager neither takes touches from its children nor moves pages,
 * though setCurrentItem still works from code.
 */
package com.cyvono.uojfwrg.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager{
    /**
     * Starts as false, so a freshly inflated pager ignores swipes.
     */
    private boolean pagingEnabled = false;

    public MyViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        if(pagingEnabled){
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(pagingEnabled){
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setPagingEnabled(boolean pagingEnabled){
        this.pagingEnabled = pagingEnabled;
    }
}
