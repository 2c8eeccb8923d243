/*
 * Draws a vertical wheel of strings by hand. The selected item sits at the centre at full size and
 * alpha, and its neighbours shrink and fade along a parabola of their distance from it. A drag
 * adds to moveOffset and rotates the list each time the offset passes half an item spacing, so
 * selectedPos stays put while the items move under it. On release, a Timer ticks every 10 ms and
 * posts to handler, which eases the offset back to zero and then reports the centred item. Nothing
 * is drawn until onMeasure has sized the text from the view height.
 */
package com.cyvono.uojfwrg.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvono.uojfwrg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

    private Paint paint;
    private List<String> items;
    /**
     * These are defaults only; onMeasure replaces them with a quarter and an eighth of the height.
     */
    private float maxTextSize = 80;
    private float minTextSize = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int selectedPos;
    private int viewHeight;
    private int viewWidth;
    private float lastTouchY;
    /**
     * Drag distance from the resting position in pixels, positive when dragging down; onActionMove
     * subtracts or adds one item spacing each time it passes half a spacing.
     */
    private float moveOffset = 0;
    private OnSelectListener listener;
    private Timer timer;
    private ScrollTask scrollTask;
    private boolean measured = false;

    /**
     * Made with no Looper argument, so it runs on the thread that constructed the view. Each tick
     * moves moveOffset 2 px toward zero, for example 7, 5, 3, 1. Once it is below 2 it snaps to 0,
     * the task is cancelled and the listener is told once.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (Math.abs(moveOffset) < 2) {
                moveOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                moveOffset = moveOffset - moveOffset / Math.abs(moveOffset) * 2;
            }
            invalidate();
        }

    };

    public PickerView(Context context) {
        super(context);
        initView();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void notifySelected() {
        if (listener != null) {
            // Reports the item at selectedPos, which setData and setSelected leave at the middle
            // of the list.
            listener.onSelect(items.get(selectedPos));
        }
    }

    /**
     * 返回选中的条目字符串
     */
    public interface OnSelectListener {
        void onSelect(String text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 如果没有测量完成就不执行
        if (!measured) {
            return;
        }
        drawCenterItem(canvas);
    }

    /**
     * 绘制选中的条目及其两边的条目
     *
     * @param canvas
     */
    private void drawCenterItem(Canvas canvas) {
        // 选中的文字的变化，根据偏移量moveOffset的多少，来确定文字大小的变化
        // 即前后偏移量
        float offsetScale = viewHeight / 4.0f;
        // With a height of 400, β is 100 and text runs from 50 to 100 px. At moveOffset 0 the
        // scale is 1, giving 100 px at alpha 255. At moveOffset 50 the scale is 0.75, giving 87.5
        // px at alpha 221.
        float tempScale = calcScale(offsetScale, moveOffset);
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * tempScale);
        paint.setAlpha( (int)(minAlpha + (maxAlpha - minAlpha) * tempScale));
        // 计算字符串开始绘制的x和y值
        double textX = viewWidth / 2.0;
        double textY = (float) (viewHeight / 2.0 + moveOffset);
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // Moves the baseline by half of top plus bottom, so the glyphs are centred on textY rather
        // than resting on it.
        textY = textY - (metricsInt.bottom / 2.0 + metricsInt.top / 2.0);
        // 绘制选中的条目
        canvas.drawText(items.get(selectedPos), (float)textX, (float)textY, paint);
        // 绘制选中的条目的前面的条目
        for (int i = 1; (selectedPos - i) >= 0; i++) {
            drawSideItem(canvas, i, -1);
        }
        // 绘制选中的条目的后面的条目
        for (int i = 1; (selectedPos + i) < items.size(); i++) {
            drawSideItem(canvas, i, 1);
        }
    }

    /**
     * 绘制两边的条目
     * @param canvas 需要绘制的布局
     * @param index 距离中间条目的索引
     * @param direction 绘制的方向，1表示向后，-1表示由前
     */
    private void drawSideItem(Canvas canvas, int index, int direction) {
        // 条目的微小偏移量
        float offset = 0.0f;
        float offsetX = 0.0f;
        // 当前条目的偏移量和当前条目距离屏幕中间条目的偏移量
        offsetX = minTextSize * 2.8f * index;
        offset = offsetX + moveOffset * direction;
        float fractionOffset = viewHeight / 4.0f;
        // 根据偏移量计算缩放比例
        float scale = calcScale(fractionOffset, offset);
        // 设置绘制的文字大小和透明度
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        paint.setAlpha((int)(minAlpha + (maxAlpha - minAlpha) * scale));
        // 计算基准坐标
        double textX = viewWidth / 2.0;
        // direction * offset equals direction * offsetX + moveOffset, so the side items shift with
        // the drag just like the centre item.
        double textY = (float) (viewHeight / 2.0 + direction * offset);
        // 计算字符串开始绘制的y值
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        textY = textY - (metricsInt.bottom / 2.0 + metricsInt.top / 2.0);
        // 绘制文本
        canvas.drawText(items.get(selectedPos + direction * index), (float) textX, (float) textY, paint);
    }

    /**
     * 计算text的放大倍数
     * Y = 1 - (x / β)²
     * @param fractionOffset 缩放偏移的基准度量
     * @param offset 距离中间个格子的偏移量
     * @return
     */
    private float calcScale(float fractionOffset, float offset) {
        float scale = (float) (1.0 - Math.pow(((offset) / fractionOffset), 2));
        // Clamped at 0, so items farther than β from the centre keep the minimum size and alpha.
        scale = scale < 0 ? 0 : scale;
        return  scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Text sizes follow the height, and measured lets onDraw run only after these values
        // exist.
        maxTextSize = viewHeight / 4.0f;
        minTextSize = maxTextSize / 2f;
        measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, so the MOVE and UP events keep arriving.
        return true;
    }

    public void setData(List<String> datas) {
        items = datas;
        // Keeps the caller's list itself, so later rotations reorder that list in place; the
        // selection starts at the middle, for example index 2 of 5.
        selectedPos = datas.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSelected(int selected) {
        selectedPos = selected;
        // Rotates until the chosen item sits at the middle. For example, 5 items with selected 4
        // give p = -2, which means two scrollUp calls and a selectedPos of 2.
        int p = items.size() / 2 - selectedPos;
        if ( p < 0) {
            for (int i = 0; i < -p; i++) {
                scrollUp();
                selectedPos--;
            }
        } else if (p > 0) {
            for (int i = 0; i < p; i++) {
                scrollDown();
                selectedPos++;
            }
        }
        invalidate();
    }

    /**
     * Moves the first item to the end, and scrollDown does the reverse; neither changes
     * selectedPos.
     */
    private void scrollUp() {
        String item = items.get(0);
        items.remove(0);
        items.add(item);
    }

    private void scrollDown() {
        String item = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, item);
    }

    private void initView() {
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.view));
    }

    /**
     * 按下时取消正在进行的滚动并初始化参数
     * @param ev
     */
    private void onActionDown(MotionEvent ev) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // 记录按下的y坐标
        lastTouchY = ev.getY();
    }

    /**
     * 滑动按下之后，向上或向下滑动
     * @param ev
     */
    private void onActionMove(MotionEvent ev) {
        // 移动的偏移量 = 按下的偏移量 + 当前的偏移量
        float moveY = ev.getY();
        // Adds the change since the previous event, so moveOffset is the total drag in pixels.
        moveOffset = moveOffset + (moveY - lastTouchY);
        // 向下滑动的offset数值是正数
        // 向上滑动的offset数值是负数
        if (moveOffset > minTextSize * 2.8f / 2) {
            scrollDown();
            moveOffset = moveOffset - 2.8f * minTextSize;
        } else if (moveOffset < minTextSize * -2.8f / 2 ) {
            scrollUp();
            moveOffset = moveOffset + 2.8f * minTextSize;
        }
        // 重新赋值点击下的y坐标
        lastTouchY = ev.getY();
        invalidate();
    }

    private void onActionUp(MotionEvent event) {
        // 抬起手指的时候，分为立即停止和快速向上或向下滑动
        if (Math.abs(moveOffset) < 0.0001) {
            // 抬起手指的时候立即停止，需要将偏移量重新置为0
            moveOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Runs at once and then every 10 ms; any earlier task is cancelled first, so only one task
        // feeds the handler.
        scrollTask = new ScrollTask(handler);
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * 选中指定文字的条目
     * @param text
     */
    public void setSelected(String text) {
        // Selects the first item that equals text; if none matches, the selection is left
        // unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(text)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Runs on the Timer thread and only posts an empty message, so every change to the offset
     * happens on the handler's thread.
     */
    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

}
