/*
 * Draws a 140 dp square gauge, built in code for a fixed score. It has a grey track, a pink arc
 * whose sweep follows the score clamped to 0..100, the score centred, and a caption in the gap at
 * the bottom.
 */
package com.cyvono.uojfwrg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvono.uojfwrg.util.MiscUtils;

/**
 * The score arc of the analysis page: a grey 270-degree track, filled in pink for score/100, with
 * the score in the middle.
 */
public class PhysicalArc extends View {
    private static final float START_ANGLE = 135;
    private static final float TRACK_ANGLE = 270;

    private final int score;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public PhysicalArc(Context context, int score) {
        super(context);
        this.score = score;
        int size = MiscUtils.dpToPx(140);
        // The LinearLayout params fix the size, so the view is sized for a LinearLayout parent.
        // The score also becomes its content description.
        setLayoutParams(new LinearLayout.LayoutParams(size, size));
        setContentDescription(score + "分");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = MiscUtils.dpToPx(10);
        float side = Math.min(getWidth(), getHeight());
        // The oval is inset by the full stroke width, so the stroke, which is centred on the path,
        // stays inside the view.
        arcRect.set(stroke, stroke, side - stroke, side - stroke);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#EEEEEE"));
        // Angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 leaves a
        // 90-degree gap at the bottom.
        canvas.drawArc(arcRect, START_ANGLE, TRACK_ANGLE, false, paint);

        int shown = Math.max(0, Math.min(100, score));
        paint.setColor(Color.parseColor("#FD6A9A"));
        // E.g. score 80 sweeps 270 * 80 / 100 = 216 degrees. A score over 100 fills the track,
        // while the number is still drawn as given.
        canvas.drawArc(arcRect, START_ANGLE, TRACK_ANGLE * shown / 100f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(side / 4);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting half of ascent plus descent moves the baseline so the digits sit vertically
        // centred.
        canvas.drawText(String.valueOf(score), side / 2, side / 2 - (fm.ascent + fm.descent) / 2, paint);
        paint.setTextSize(side / 10);
        paint.setColor(Color.parseColor("#999999"));
        canvas.drawText("健康指数", side / 2, side - stroke, paint);
    }
}
