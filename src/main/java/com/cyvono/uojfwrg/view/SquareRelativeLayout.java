/*
 * A relative layout measured with its width spec for both dimensions, so when the width is exact
 * its children are laid out in a box as tall as it is wide.
 */
package com.cyvono.uojfwrg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout
{
    public SquareRelativeLayout(Context context)
    {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle) ;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Passing the width spec as the height makes RelativeLayout resolve both sides the same
        // way, so the height spec from the parent has no effect.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
