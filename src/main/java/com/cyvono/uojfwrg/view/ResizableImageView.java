/*
 * An image view that fills the width it is offered and derives its height from the drawable's
 * aspect ratio; without a drawable it measures normally.
 */
package com.cyvono.uojfwrg.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView
{
    public ResizableImageView(Context context)
    {
        super(context) ;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Drawable drawable = getDrawable() ;
        if (drawable != null)
        {
            // The height spec is ignored. Height is width times the drawable's height over its
            // width, rounded up, so width 1080 with a 400 by 300 drawable gives 810.
            int width = View.MeasureSpec.getSize(widthMeasureSpec) ;
            int height = (int)Math.ceil((float)width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            setMeasuredDimension(width,height) ;
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec) ;
        }
    }
    public ResizableImageView(Context context, AttributeSet attrs)
    {
        super(context,attrs) ;
    }
}
