/*
 * Animates a view's height over 200 ms by rewriting its LinearLayout height on each frame and
 * requesting layout. The start is the view's current height. The end is endHeight only when the
 * passed startHeight equals that current height; otherwise the end is the passed startHeight.
 */
package com.jalvino.calendar;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class HeightAnimation extends Animation {
    private View target = null;
    // 开始高度
    private int startHeight = 0;
    // 目标高度
    private int endHeight = 0;
    private LinearLayout.LayoutParams layoutParams = null;
    public HeightAnimation(View target, int startHeight, int endHeight) {
        setup(target, startHeight, endHeight);
    }
    private void setup(View target, int startHeight, int endHeight) {
        setDuration(200);
        this.target = target;
        // Throws ClassCastException unless the target's layout params are
        // LinearLayout.LayoutParams.
        layoutParams = (LinearLayout.LayoutParams)target.getLayoutParams();
        this.startHeight = layoutParams.height;

        if( startHeight == this.startHeight ){
            this.endHeight = endHeight;
        }else
        {
            this.endHeight = startHeight;
        }
        target.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(
            float interpolatedTime, Transformation transformation
    ) {
        // Going from 300 to 500 px, an interpolatedTime of 0.5 gives 300 + 200 * 0.5 = 400.
        super.applyTransformation(interpolatedTime, transformation);
        //目标高度 - 开始高度 = 总共移动的距离
        layoutParams.height =
                startHeight + (int) ((endHeight - startHeight) * interpolatedTime);
        target.requestLayout();
    }
}
