/*
 * An image view measured with the width spec in place of the height spec, so its height gets the
 * same limit as its width.
 */
package com.cyvono.uojfwrg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView
{
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // With an exact width, both sides resolve to that size and the view comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
