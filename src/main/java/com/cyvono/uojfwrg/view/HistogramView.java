/*
 * Draws a bar chart from a list of MenstruationBean. Each bar's full height comes from the bean's
 * cycle and a darker overlay from its durationDay. The raw cycle number sits above the bar and the
 * formatted beginTime below it. setHistogramList swaps the list and invalidates, and onDraw
 * recomputes all geometry from the current view size every time.
 */
package com.cyvono.uojfwrg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyvono.uojfwrg.model.MenstruationBean;
import com.cyvono.uojfwrg.util.MiscUtils;
import com.cyvono.uojfwrg.util.TimeFormatter;

import java.util.ArrayList;

/**
 * Bar chart of the recorded periods, one bar per period: the whole bar is the cycle length, its
 * lower, darker part the period days, the start date (MM-dd) below it.
 */
public class HistogramView extends View {
    /**
     * Day count that spans the full plot height. cycle and durationDay are clamped to 0..45, so a
     * bar never leaves the plot.
     */
    private static final int MAX_DAYS = 45;

    private ArrayList<MenstruationBean> beans = new ArrayList<MenstruationBean>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHistogramList(ArrayList<MenstruationBean> list) {
        // A null list becomes an empty one, which onDraw renders as the grey placeholder. A
        // non-null list is kept by reference.
        beans = list == null ? new ArrayList<MenstruationBean>() : list;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = MiscUtils.dpToPx(11);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (beans.isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText("暂无记录", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Two text heights are reserved below for the date and above for the cycle number. E.g.
        // height 300 px with textSize 30 gives bottom 240, top 60 and perDay 180 / 45 = 4 px, so a
        // 28-day cycle is 112 px tall.
        float bottom = getHeight() - textSize * 2;
        float top = textSize * 2;
        float slot = (float) getWidth() / beans.size();
        // Each bar takes 60% of its slot but no more than 28 dp, so a short list keeps narrow bars
        // centred in wide slots.
        float barWidth = Math.min(slot * 0.6f, MiscUtils.dpToPx(28));
        float perDay = (bottom - top) / MAX_DAYS;
        for (int i = 0; i < beans.size(); i++) {
            MenstruationBean bean = beans.get(i);
            float centerX = slot * i + slot / 2;
            float left = centerX - barWidth / 2;
            float right = centerX + barWidth / 2;
            int cycle = Math.min(Math.max(bean.cycle, 0), MAX_DAYS);
            int period = Math.min(Math.max(bean.durationDay, 0), MAX_DAYS);

            paint.setColor(Color.parseColor("#FFD3E1"));
            // The light cycle bar is drawn first and the dark period bar over its lower part. A
            // period longer than the cycle makes the dark bar the taller one.
            canvas.drawRect(left, bottom - cycle * perDay, right, bottom, paint);
            paint.setColor(Color.parseColor("#FD6A9A"));
            canvas.drawRect(left, bottom - period * perDay, right, bottom, paint);

            paint.setColor(Color.parseColor("#333333"));
            // The label shows the unclamped cycle, while its position uses the clamped height.
            canvas.drawText(String.valueOf(bean.cycle), centerX, bottom - cycle * perDay - textSize / 2, paint);
            // beginTime is turned into text and parsed as epoch milliseconds, so it must be a
            // whole number.
            canvas.drawText(TimeFormatter.formatTimestamp("" + bean.beginTime, "MM-dd"), centerX, bottom + textSize * 1.5f, paint);
        }
    }
}
