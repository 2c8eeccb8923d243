/*
 * A RatingBar whose level can be animated: an ObjectAnimator drives the rating property through
 * setRating over 500 ms.
 */
package com.quavatra.starts.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A row of stars (0 to 5) showing a fortune; the level fills in with a short animation.
 */
public class StarLevelView extends RatingBar {

    public StarLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the stars from 0 up to the level. */
    public void setLevelWithAnimation(float level) {
        // Always starts from 0, so a repeated call replays the whole fill instead of moving from
        // the old level.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rating", 0f, level);
        animator.setDuration(500);
        animator.start();
    }
}
