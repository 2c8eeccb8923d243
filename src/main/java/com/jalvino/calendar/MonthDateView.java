/*
 * A custom Android View that draws a seven-column month grid for the selected year and month and
 * shades each day by a repeating cycle. Days after today are placed by their whole-day offset from
 * a shared anchor time (nextRhythmTime) modulo the cycle length. Today and earlier days are
 * classified from a day count that RhythmRecordManager returns for that date. onDraw sizes the
 * cells, then drawMonth lays the days into rows and columns and fills dayGrid, which handleTap
 * later uses to turn a tap into a selected day. The anchor and cycle length are static, so every
 * instance shares them; init sets the anchor to 08:00 today, and setRhythmData and refreshRhythm
 * replace it, the latter from the newest stored RhythmRecord.
 */
package com.jalvino.calendar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calendar.app.R;
import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.util.MiscUtils;
import com.db.DatabaseUtil;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MonthDateView extends View {
    /**
     * Cycle length in days. It is static, so setRhythmData on any instance changes it for all of
     * them, and both drawDayCell and getNextRhythm read it.
     */
    private static int rhythmCycleDays = 28;
    /**
     * Anchor time in epoch milliseconds from which cycle offsets are counted. It stays zero until
     * init runs, and getNextRhythm treats zero as having no anchor.
     */
    private static long nextRhythmTime;
    /**
     * Today's date as captured in init, with the month zero-based as in Calendar.MONTH. These
     * fields are static and are not refreshed later, so they keep the old date until init runs
     * again.
     */
    public static int currentDay;
    public static int currentMonth;
    public static int currentYear;
    /**
     * Shared scratch Calendar that refreshRhythm and drawDayCell both overwrite. Because it is
     * static, its state is shared by every instance.
     */
    public static Calendar calendar = Calendar.getInstance();
    /**
     * Each status icon is paired with a source rectangle. init scales the bitmap first and then
     * builds the Rect from the scaled size, so each Rect covers the whole bitmap.
     */
    private Bitmap ovulationIcon;
    private Rect ovulationRect;
    private Bitmap pregnancyIcon;
    private Rect pregnancyRect;
    private Bitmap safeIcon;
    private Rect safeRect;
    private Bitmap periodIcon;
    private Rect periodRect;
    /**
     * Four record marker icons, one per marker position: 1 is bottom-left, 2 is bottom-center, 3
     * is bottom-right and 4 is top-left.
     */
    private Bitmap recordIcon1, recordIcon2, recordIcon3, recordIcon4;
    private Rect recordRect1, recordRect2, recordRect3, recordRect4;

    /**
     * Newest stored record found by refreshRhythm, used as the source for the anchor computation.
     */
    private RhythmRecord latestRhythm;
    /**
     * When true, drawDayCell skips the cycle projection and draws plain grey numbers for days
     * after today. Earlier days still go through drawRecordCell.
     */
    private boolean noRhythmData;
    private DayEventListener dayListener;
    private TouchListener touchListener;

    protected Paint paint;
    /**
     * Day number for each [row][column] cell of the shown month, with 0 for cells that hold no
     * day. drawMonth rebuilds it and handleTap reads it.
     */
    private int[][] dayGrid;
    /**
     * Optional labels outside the view. When they are set, drawMonth writes the selected year and
     * month, and the selected week row, into them.
     */
    private TextView yearMonthView;
    private TextView weekView;
    /**
     * Selected date, with the month zero-based. It is changed only through setSelectedDate.
     */
    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    /**
     * One-based grid row that holds the selected day, set in drawMonth.
     */
    private int weekOfMonth;
    /**
     * Cell size in pixels, recomputed on every onDraw. Both values stay 0 before the first draw,
     * and handleTap checks for that.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * Number of rows the vertical grid lines span. dayGrid is always six rows, whatever this value
     * is.
     */
    private int rows = 6;
    private int backgroundColor = Color.parseColor("#f4f4f4");
    private int mDayColor = Color.parseColor("#333333");
    private final int COLOR_PERIOD = Color.parseColor("#F8D5DC");
    private final int COLOR_OVULATION = Color.parseColor("#c1aadb");
    private final int COLOR_SAFE = Color.parseColor("#9bdbb0");
    private final int COLOR_PREGNANCY = Color.parseColor("#ffbe8a");

    protected DisplayMetrics displayMetrics;
    /**
     * Day-of-month strings that get a marker icon, matched in either "5" or "05" form. No month is
     * attached, so a list applies to whichever month is shown; null means no markers.
     */
    private List<String> bottomLeftMarkerDays;
    private List<String> bottomRightMarkerDays;
    private List<String> bottomCenterMarkerDays;
    private List<String> topLeftMarkerDays;
    /**
     * Day text size in scale-independent pixels, multiplied by scaledDensity in onDraw.
     */
    protected int mDaySize = 16;
    /**
     * Bounds of the selected day's cell, updated while drawMonth walks the days.
     */
    protected RectF selectedRect;
    private int periodLength;// 月经期
    private DateClickListener dateClickListener;//时间监听
    /**
     * Position of the last ACTION_DOWN, truncated to whole pixels, used to tell a tap from a drag.
     */
    private float downX = 0;
    private float downY = 0;

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedRect = new RectF();
        periodLength = 5;// 设置月经期默认5天
        // init loads the icons, records today and selects it, so a new view opens on the current
        // month.
        init();
    }

    private void drawBottomRightMarker(int rowId, int columnId, int days, Canvas canvas) {
        // Both the unpadded and the zero-padded day string are tried, so a list holding "7" or
        // "07" marks day 7. The icon sits 10 px in from the cell's right and bottom edges.
        if (null != bottomRightMarkerDays && (bottomRightMarkerDays.contains(days + "") || bottomRightMarkerDays.contains("0" + days))) {
            drawBitmapInRect((columnId + 1) * cellWidth - 10 - recordIcon3.getWidth(), (rowId + 1) * cellHeight - 10 - recordIcon3.getHeight(), (columnId + 1) * cellWidth - 10, (rowId + 1) * cellHeight - 10, recordIcon3, recordRect3, canvas);
        }
    }

    private void drawBottomCenterMarker(int rowId, int columnId, int days, Canvas canvas) {
        if (null != bottomCenterMarkerDays && (bottomCenterMarkerDays.contains(days + "") || bottomCenterMarkerDays.contains("0" + days))) {
            // Left and right lie half the icon width either side of the cell's horizontal
            // midpoint, which centers the icon. Its bottom is 10 px above the cell's lower edge.
            drawBitmapInRect(columnId * cellWidth + cellWidth / 2 - recordIcon2.getWidth() / 2, (rowId + 1) * cellHeight - 10 - recordIcon2.getHeight(), columnId * cellWidth + cellWidth / 2 + recordIcon2.getWidth() / 2, (rowId + 1) * cellHeight - 10, recordIcon2, recordRect2, canvas);
        }
    }

    private void drawTopLeftMarker(int rowId, int columnId, int days, Canvas canvas) {
        if (null != topLeftMarkerDays && (topLeftMarkerDays.contains(days + "") || topLeftMarkerDays.contains("0" + days))) {
            // Anchored 10 px in from the cell's top-left corner and drawn at the icon's own size.
            drawBitmapInRect(columnId * cellWidth + 10, rowId * cellHeight + 10, columnId * cellWidth + 10 + recordIcon4.getWidth(), rowId * cellHeight + 10 + recordIcon4.getHeight(), recordIcon4, recordRect4, canvas);
        }
    }

    /**
     * Projects the anchor forward by whole cycles to the first occurrence at or after now. With
     * the anchor 40 days ago and a 28-day cycle, one step leaves it 12 days back and a second puts
     * it 16 days ahead, which is returned. A zero anchor yields a fresh record whose time is left
     * at its default.
     */
    public static RhythmRecord getNextRhythm() {
        RhythmRecord rr = new RhythmRecord();
        if (nextRhythmTime == 0) {
            return rr;
        }
        rr.record_time = nextRhythmTime;
        // The loop ends only once record_time reaches the current time. Each pass adds one cycle
        // length multiplied by RhythmRecordManager.dayMillis.
        while (rr.record_time < System.currentTimeMillis()) {
            rr.record_time += rhythmCycleDays * RhythmRecordManager.dayMillis; //如果小于当前,天数加上周期
        }
        return rr;
    }

    /**
     * 画某一个月
     */
    protected void drawMonth(int year, int month, int day, Canvas canvas) {
        // Starting the grid fresh clears day numbers left over from the previous month. The guard
        // holds on every draw because onDraw always passes mSelMonth.
        if (month == mSelMonth) {
            dayGrid = new int[6][7];
        }
        // The column formula treats a first-weekday value of 1 as column 0.
        int daysInMonth = MonthUtil.getDaysInMonth(year, month);
        int firstDayWeekday = MonthUtil.getFirstWeekday(year, month);
        for (int i = 0; i < daysInMonth; i++) {//一月中的每一天(0-当月的天数)
            // Example: with firstDayWeekday 3, day 1 (i = 0) lands in row 0, column 2. Day 6 (i =
            // 5) gives 7, which is row 1, column 0.
            int columnId = (i + firstDayWeekday - 1) % 7;// 得到列号 (计算出前N天)
            int rowId = (i + firstDayWeekday - 1) / 7;// 得到行号
            if (month == mSelMonth) {
                dayGrid[rowId][columnId] = i + 1;
            }

            // i is zero-based, so i >= currentDay selects only days strictly after today. Today,
            // earlier days and all of past months go to drawRecordCell; later days go to the cycle
            // projection in drawDayCell.
            if (year > currentYear || year == currentYear && month > currentMonth || year == currentYear && month == currentMonth && i >= currentDay) {

                drawDayCell(year, month, day, rowId, columnId, i + 1, canvas);

            } else {
                drawRecordCell(year, month, rowId, columnId, i + 1, canvas);
            }
            // Written on every pass, although the text does not depend on i.
            if (null != yearMonthView) {
                yearMonthView.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
            }

            // Records the selected cell's bounds and its one-based row. Only the shown month can
            // match, because the grid is drawn for mSelMonth.
            if (i + 1 == day && month == mSelMonth) {//提取当前选中的周的编号
                selectedRect.left = cellWidth * columnId;
                selectedRect.top = cellHeight * rowId;
                selectedRect.right = cellWidth * columnId + cellWidth;
                selectedRect.bottom = cellHeight * rowId + cellHeight;
                weekOfMonth = rowId + 1;
            }
            // Written on every pass, so the text left after the loop is the selected day's row,
            // provided that day exists in the month.
            if (null != weekView) {
                weekView.setText("第" + weekOfMonth + "周");
            }
            // Markers are drawn after the cell, so they paint over its background and status icon.
            drawBottomRightMarker(rowId, columnId, i + 1, canvas);
            drawBottomLeftMarker(rowId, columnId, i + 1, canvas);
            drawBottomCenterMarker(rowId, columnId, i + 1, canvas);
            drawTopLeftMarker(rowId, columnId, i + 1, canvas);
        }
        // Grid lines use the background color at 4 px and are drawn last, over every cell.
        // Horizontal lines sit at multiples of cellHeight from 0 to 6. Vertical lines sit at
        // multiples of cellWidth from 0 to 6 and run rows cells down.
        paint.setColor(backgroundColor);
        paint.setStrokeWidth(4);
        for (int i = 0; i < 7; i++) {//画横线
            canvas.drawLine(0, cellHeight * i, getWidth(), cellHeight * i, paint);
        }
        for (int i = 0; i < 7; i++) {//画竖线
            canvas.drawLine(cellWidth * i, 0, cellWidth * i, cellHeight * rows, paint);
        }

    }

    /**
     * Each icon is loaded only while it is still null, so repeated init calls reuse the bitmaps,
     * but the source rectangles, the paint and today's date are rebuilt every time. Status icons
     * are scaled to half size and record icons to 30 percent, with filtering on.
     */
    public void init() {
        Matrix matrix1 = new Matrix();
        matrix1.postScale((float) 0.5, (float) 0.5); //长和宽放大缩小的比例
        Matrix matrix2 = new Matrix();
        matrix2.postScale((float) 0.3, (float) 0.3);
        if (null == safeIcon) {
            safeIcon = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.icon_an)).getBitmap();
            safeIcon = Bitmap.createBitmap(safeIcon, 0, 0, safeIcon.getWidth(), safeIcon.getHeight(), matrix1, true);
        }
        if (null == periodIcon) {
            periodIcon = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.icon_jing)).getBitmap();
            periodIcon = Bitmap.createBitmap(periodIcon, 0, 0, periodIcon.getWidth(), periodIcon.getHeight(), matrix1, true);
        }
        if (null == pregnancyIcon) {
            pregnancyIcon = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.icon_yun)).getBitmap();
            pregnancyIcon = Bitmap.createBitmap(pregnancyIcon, 0, 0, pregnancyIcon.getWidth(), pregnancyIcon.getHeight(), matrix1, true);
        }
        if (null == ovulationIcon) {
            ovulationIcon = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.icon_luan)).getBitmap();
            ovulationIcon = Bitmap.createBitmap(ovulationIcon, 0, 0, ovulationIcon.getWidth(), ovulationIcon.getHeight(), matrix1, true);
        }
        if (null == recordIcon1) {
            recordIcon1 = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.record_1)).getBitmap();
            recordIcon1 = Bitmap.createBitmap(recordIcon1, 0, 0, recordIcon1.getWidth(), recordIcon1.getHeight(), matrix2, true);
        }
        if (null == recordIcon2) {
            recordIcon2 = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.record_2)).getBitmap();
            recordIcon2 = Bitmap.createBitmap(recordIcon2, 0, 0, recordIcon2.getWidth(), recordIcon2.getHeight(), matrix2, true);
        }
        if (null == recordIcon3) {
            recordIcon3 = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.record_3)).getBitmap();
            recordIcon3 = Bitmap.createBitmap(recordIcon3, 0, 0, recordIcon3.getWidth(), recordIcon3.getHeight(), matrix2, true);
        }
        if (null == recordIcon4) {
            recordIcon4 = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.record_4)).getBitmap();
            recordIcon4 = Bitmap.createBitmap(recordIcon4, 0, 0, recordIcon4.getWidth(), recordIcon4.getHeight(), matrix2, true);
        }


        // Rectangles are taken after scaling so they match the bitmaps that drawBitmap samples
        // from.
        safeRect = new Rect(0, 0, safeIcon.getWidth(), safeIcon.getHeight());

        periodRect = new Rect(0, 0, periodIcon.getWidth(), periodIcon.getHeight());

        pregnancyRect = new Rect(0, 0, pregnancyIcon.getWidth(), pregnancyIcon.getHeight());

        ovulationRect = new Rect(0, 0, ovulationIcon.getWidth(), ovulationIcon.getHeight());

        recordRect1 = new Rect(0, 0, recordIcon1.getWidth(), recordIcon1.getHeight());

        recordRect3 = new Rect(0, 0, recordIcon3.getWidth(), recordIcon3.getHeight());

        recordRect2 = new Rect(0, 0, recordIcon2.getWidth(), recordIcon2.getHeight());

        recordRect4 = new Rect(0, 0, recordIcon4.getWidth(), recordIcon4.getHeight());

        displayMetrics = getResources().getDisplayMetrics();
        Calendar c = Calendar.getInstance();

        paint = new Paint();
        paint.setStrokeWidth(1);

        // Captures today's date; Calendar.MONTH is zero-based, so month index 2 is the third
        // month.
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH);
        currentDay = c.get(Calendar.DATE);
        // Builds a yyyyMMdd string, converting the month to one-based and padding month and day to
        // two digits. For example, month index 2 becomes 03 and day 7 becomes 07.
        String time = currentYear + "" + (currentMonth + 1 < 10 ? "0" + (currentMonth + 1) : currentMonth + 1) + "" + (currentDay < 10 ? "0" + currentDay : currentDay) + "";
        SimpleDateFormat dff = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            // Appending 080000 puts the default anchor at 08:00:00 local time today. A parse
            // failure leaves the previous anchor in place.
            nextRhythmTime = dff.parse(time + "080000").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The view starts with today selected.
        setSelectedDate(currentYear, currentMonth, currentDay);
    }

    public int getCellHeight() {

        // Width per column after a 10 dp margin. It is divided by GlobalState.density,
        // truncated to an int only when the integer part exceeds 2, so 2.5 divides by 2.5 and 3.7
        // divides by 3. The quotient is then passed through dpToPx.
        float columnWidth = (GlobalState.screenWidth - MiscUtils.dpToPx(10.0F)) / 7;
        float density = GlobalState.density;

        // The height comes from the screen width held in GlobalState, not from this view's
        // measured size, so it does not follow the view's own width the way cellWidth does.
        return MiscUtils.dpToPx((int) (columnWidth / ((int) density > 2 ? (int) density : density)));
    }

    /**
     * Plain accessors for the selection; the month is zero-based.
     */
    public int getmSelDay() {
        return mSelDay;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Turns on antialiasing and bitmap filtering for everything drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Cell sizes are recomputed on every frame, so a change in the view's width is picked up
        // on the next draw.
        computeCellSize();
        // mDaySize is in sp; for example, 16 at a scaledDensity of 3 gives 48 px text.
        paint.setTextSize(mDaySize * displayMetrics.scaledDensity);
        canvas.save();
        drawMonth(mSelYear, mSelMonth, mSelDay, canvas);
        canvas.restore();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the default measurement. The grid's size comes from getWidth and getCellHeight at
        // draw time.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the external listener first, before tap detection, and the view does
        // not read any result from it.
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is stored truncated to whole pixels.
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Movement under 10 px on both axes counts as a tap; anything larger is treated as
                // a drag and selects nothing. Example: down at (120, 300) and up at (126, 305) is
                // a tap at (123, 302.5).
                if (Math.abs(x - downX) < 10 && Math.abs(y - downY) < 10) {
                    // performClick lets click listeners and accessibility services see the tap
                    // before the day is resolved.
                    performClick();
                    final float xValue = (x + downX) / 2f;
                    final float yValue = (y + downY) / 2f;
                    handleTap(xValue, yValue);
                }
                break;
            default:
        }

        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture,
        // up to ACTION_UP, coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * This listener is told after a tap changes the selected day.
     */
    public void setDateClick(DateClickListener mDateClick) {
        this.dateClickListener = mDateClick;
    }

    /**
     * Stores the list reference itself, so later changes to that list appear on the next redraw.
     * None of the marker setters request a redraw.
     */
    public void setBottomLeftMarkerDays(List<String> list) {
        this.bottomLeftMarkerDays = list;
    }

    public void setBottomRightMarkerDays(List<String> list) {
        this.bottomRightMarkerDays = list;
    }

    public void setBottomCenterMarkerDays(List<String> list) {
        this.bottomCenterMarkerDays = list;
    }

    public void setTopLeftMarkerDays(List<String> list) {
        this.topLeftMarkerDays = list;
    }

    /**
     * The listener receives raw touch events before the view's own tap handling.
     */
    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setNoRhythmData(boolean noRhythmData) {
        this.noRhythmData = noRhythmData;
    }

    /**
     * Sets the cycle, the period length and the anchor, after which refreshRhythm may replace the
     * anchor from stored records. month is written straight into the MM field, which
     * SimpleDateFormat reads as one-based, unlike the zero-based months used elsewhere in this
     * view. Any exception is printed, and the steps after it are skipped.
     */
    public void setRhythmData(int rhythmCycleDays, int periodLength, int year, int month, int day) {
        // Writes the static field through this, so every instance sees the new cycle.
        this.rhythmCycleDays = rhythmCycleDays;
        this.periodLength = periodLength;
        try {
            String time = year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day) + "";
            SimpleDateFormat dff = new SimpleDateFormat("yyyyMMddHHmmss");
            // The anchor is 08:00:00 on the given date, before refreshRhythm runs.
            nextRhythmTime = dff.parse(time + "080000").getTime();
            refreshRhythm();//刷新数据
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Changes only how far down the vertical grid lines reach.
     */
    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Requests a redraw so drawMonth fills the new labels.
     */
    public void setTextView(TextView showDateTextView, TextView weekTextView) {
        yearMonthView = showDateTextView;
        weekView = weekTextView;
        invalidate();
    }

    /**
     * Uses the date captured by init, not a fresh read of the clock.
     */
    public void setTodayToView() {
        setSelectedDate(currentYear, currentMonth, currentDay);
        invalidate();
    }

    /**
     * The listener is called during drawing with the selected day's category label. It therefore
     * fires on every redraw while a day is selected, not only when the selection changes.
     */
    public void setDayEventListener(DayEventListener listener) {
        this.dayListener = listener;
    }

    public void setmCircleColor(int color) {
    }

    public void setmCircleRadius(int radius) {
    }

    /**
     * Text color for day numbers on shaded cells; plain grey cells do not use it.
     */
    public void setmDayColor(int mDayColor) {
        this.mDayColor = mDayColor;
    }

    /**
     * Applied on the next onDraw; no redraw is requested here.
     */
    public void setmDaySize(int mDaySize) {
        this.mDaySize = mDaySize;
    }

    /**
     * January wraps to December of the previous year, keeping the day. From the last day of a
     * month the selection moves to the last day of the previous month, so March 31 becomes
     * February 28 or 29. Any other day number is kept as is, or cut to the previous month's last
     * day when that month is shorter (March 30 becomes February 28 or 29).
     */
    public void prevMonth() {
        // Works on copies, so the selection is replaced in a single setSelectedDate call.
        int mmSelYear = mSelYear;
        int mmSelMonth = mSelMonth;
        int mmSelDay = mSelDay;
        if (mmSelMonth == Calendar.JANUARY) {
            mmSelYear--;
            mmSelMonth = Calendar.DECEMBER;
        } else if (MonthUtil.getDaysInMonth(mmSelYear, mmSelMonth) == mmSelDay) {
            mmSelMonth--;
            mmSelDay = MonthUtil.getDaysInMonth(mmSelYear, mmSelMonth);
        } else {
            mmSelMonth--;
            mmSelDay = Math.min(mmSelDay, MonthUtil.getDaysInMonth(mmSelYear, mmSelMonth));
        }
        setSelectedDate(mmSelYear, mmSelMonth, mmSelDay);
        // Slides the view from 100 px to the right back to its resting place over 100 ms.
        ObjectAnimator animator_x = ObjectAnimator.ofFloat(this, "translationX", new float[]{100, 0}).setDuration(100);
        animator_x.start();
        invalidate();
    }

    /**
     * December wraps to January of the next year, keeping the day. From the last day of a month
     * the selection moves to the last day of the next month, so January 31 becomes February 28 or
     * 29. A day the next month lacks is cut to its last day, so January 30 becomes February 28 or
     * 29.
     */
    public void nextMonth() {
        int mmSelYear = mSelYear;
        int mmSelMonth = mSelMonth;
        int mmSelDay = mSelDay;
        // Calendar.DECEMBER ,int e : month - 0 to 11
        if (mmSelMonth == Calendar.DECEMBER) {
            mmSelYear++;
            mmSelMonth = Calendar.JANUARY;
        } else if (MonthUtil.getDaysInMonth(mmSelYear, mmSelMonth) == mmSelDay) {
            mmSelMonth++;
            mmSelDay = MonthUtil.getDaysInMonth(mmSelYear, mmSelMonth);
        } else {
            mmSelMonth++;
            mmSelDay = Math.min(mmSelDay, MonthUtil.getDaysInMonth(mmSelYear, mmSelMonth));
        }
        // The selection changes before the slide starts, so the new month is what moves into
        // place.
        setSelectedDate(mmSelYear, mmSelMonth, mmSelDay);
        ObjectAnimator animator_x = ObjectAnimator.ofFloat(this, "translationX", new float[]{100, 0}).setDuration(100);
        animator_x.start();
        invalidate();
    }

    /**
     * Picks the newest stored record and derives the anchor from it. With no records the anchor
     * stays as it was. This method uses the static calendar that drawDayCell also overwrites.
     */
    public void refreshRhythm() {
        try {
            QueryBuilder qb = DatabaseUtil.getQueryBuilder(RhythmRecord.class);
            // Sorting descending by record_time with a limit of 1 returns only the latest record.
            qb.orderBy("record_time", false);//倒序
            qb.limit(1);//一条
            List<RhythmRecord> rr = qb.query();
            if (rr != null && rr.size() > 0) {
                latestRhythm = rr.get(0);
                // When the latest record is at least cycle minus period days old, the anchor moves
                // to the start of tomorrow. For example, with a 28-day cycle and a 5-day period
                // the threshold is 23 days.
                if (System.currentTimeMillis() - latestRhythm.record_time >= (rhythmCycleDays - periodLength) * 24L * 60 * 60 * 1000) {
                    // Sets today at 10:01:01, adds one day, then zeroes hour, minute, second and
                    // millisecond, which gives local midnight at the start of tomorrow. The day
                    // add rolls over month and year ends.
                    calendar.set(currentYear, currentMonth, currentDay, 10, 1, 1);
                    calendar.add(Calendar.DATE, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    nextRhythmTime = calendar.getTimeInMillis();
                } else {
                    // Otherwise the anchor is the record time minus period-1 days, for example 4
                    // days earlier for a 5-day period. If that still lies in the future, the
                    // anchor falls back to the start of tomorrow as above.
                    nextRhythmTime = latestRhythm.record_time - (periodLength - 1) * 24L * 60 * 60 * 1000;
                    if (nextRhythmTime > System.currentTimeMillis()) {
                        calendar.set(currentYear, currentMonth, currentDay, 10, 1, 1);
                        calendar.add(Calendar.DATE, 1);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        nextRhythmTime = calendar.getTimeInMillis();
                    }
                }
            }
            // A redraw is requested whether or not a record was found; a SQLException skips it.
            invalidate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the whole source rectangle into the given bounds and draws it without a Paint.
     */
    private void drawBitmapInRect(float left, float top, float right, float bottom, Bitmap bitmap, Rect rect, Canvas canvas) {
        RectF rectF = new RectF();
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
        canvas.drawBitmap(bitmap, rect, rectF, null);
    }

    /**
     * Strokes a grey frame inset 2 px inside the selected day's cell, then sets the style back to
     * FILL and the stroke width back to 1 so later fills and text draw normally. The paint color
     * is left at the frame's grey. Only the day number is compared, which is enough because only
     * mSelMonth is drawn.
     */
    private void drawSelectionBorder(Canvas canvas, int i, int top, int left, int tempColor) {
        if (i == mSelDay) {
            paint.setColor(0xFF828282);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3.0f);
            canvas.drawRect(left * cellWidth + 2, top * cellHeight + 2, (left + 1) * cellWidth - 2, (top + 1) * cellHeight - 2, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1.0f);
        }
    }

    /**
     * Draws one day after today. With noRhythmData it shows a grey number. Otherwise it places the
     * day in the cycle by its whole-day offset from nextRhythmTime and draws that category's icon,
     * the period background, the 今 text for today, the selection frame and the number. Each branch
     * reports the selected day's category label to dayListener. Any exception is printed and the
     * cell may be left partly drawn.
     */
    private void drawDayCell(int year, int month, int day, int top, int left, int i, Canvas canvas) {
        try {
            if (noRhythmData) {
                String text = i + "";
                // Today's cell shows the single character 今 in place of its number.
                if (year == currentYear && month == currentMonth && i == currentDay) {
                    text = "今";
                }
                // Plain text starts a tenth of the cell in from the left, with its baseline a
                // third of the way down, so it is not centered.
                int startX = cellWidth * left + cellWidth / 10;
                int startY = cellHeight * top + cellHeight / 3;
                paint.setColor(Color.GRAY);
                if (dayListener != null) {
                    if (month == mSelMonth && i == mSelDay) {
                        dayListener.onDayEvent("无记录", mSelYear + "", mSelMonth + "", i + "");
                    }
                }
                canvas.drawText(text, startX, startY, paint);
            } else {
                int halfCellWidth = cellWidth / 2;
                int halfCellHeight = cellHeight / 2;
                // The cell's time is 10:01:01 on its date, and the static calendar is overwritten
                // on every call.
                calendar.set(year, month, i, 10, 1, 1);
                // Whole days from the anchor, floored. With the anchor at midnight, a cell 30 days
                // later gives 30.42, floored to 30, and a cell 3 days earlier gives -2.58, floored
                // to -3. The float division keeps the fraction, so floor rounds earlier days
                // toward minus infinity.
                double offset = Math.floor((calendar.getTimeInMillis() - nextRhythmTime) / (24 * 60 * 60 * 1000f));//时间差
                double offsetModulo = offset % rhythmCycleDays;//时间差按照周期取余排序序号
                // Java's % keeps the sign, so -3 % 28 is -3. Adding the cycle and taking % again
                // maps it to 25, which keeps every value in the range 0 to cycle-1.
                offsetModulo = (offsetModulo + rhythmCycleDays) % rhythmCycleDays;//和周期做加法后再减(负负得正)去排序
                String text = i + "";
                float textWidth = paint.measureText(text);
                float startX = cellWidth * left + (cellWidth - textWidth) / 2;
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Half the cell height minus the average of ascent and descent places the text's
                // visual middle on the cell's middle line.
                float startY = cellHeight * top + cellHeight / 2 - (fm.ascent + fm.descent) / 2;



                // With a 28-day cycle and a 5-day period the branches cover 0-4 period, 5-8 safe,
                // 9-13 and 15-18 pregnancy, 14 ovulation, and 19-27 safe. The final else takes any
                // value none of these ranges catch.
                if (offsetModulo >= 0 && offsetModulo < periodLength) {  //周期内月经期
                    // Only the period category fills the whole cell with its color; the other
                    // categories draw just the icon.
                    paint.setColor(COLOR_PERIOD);
                    canvas.drawRect(cellWidth * left, cellHeight * top, cellWidth * (left + 1), cellHeight * (top + 1), paint);
                    RectF rectF = new RectF();
                    // The icon is pinned to the cell's top-right corner at its scaled size.
                    rectF.left = (cellWidth * (left + 1)) - periodIcon.getWidth();
                    rectF.top = cellHeight * top;
                    rectF.right = cellWidth * (left + 1);
                    rectF.bottom = (cellHeight * top) + periodIcon.getHeight();
                    canvas.drawBitmap(periodIcon, periodRect, rectF, null);
                    paint.setStyle(Paint.Style.FILL);
                    // These branches decide the label event and the 今 text. The first catches a
                    // selected day whose number differs from today's, and the next two catch today
                    // when it is selected. The last one marks today while another day is selected.
                    // Only the current year and month show 今.
                    if (i == mSelDay && i != currentDay) {
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("月经期", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                    } else if (i == currentDay && i == mSelDay && currentMonth == month && currentYear == mSelYear) {
                        startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("月经期", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                        text = "今";
                    } else if (i == currentDay && i == mSelDay && month == mSelMonth) {
                        if (dayListener != null) {
                            dayListener.onDayEvent("月经期", mSelYear + "", mSelMonth + "", i + "");
                        }
                    } else if (i == currentDay && i != mSelDay && currentMonth == month && currentYear == mSelYear) {
                        startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                        text = "今";
                    }
                    // The frame is drawn before the text so the number stays on top.
                    drawSelectionBorder(canvas, i, top, left, COLOR_PERIOD);
                    paint.setColor(mDayColor);
                    canvas.drawText(text, startX, startY, paint);
                } else if (offsetModulo >= periodLength && offsetModulo <= rhythmCycleDays - 20) { //周期内安全期
                    RectF rectF = new RectF();
                    rectF.left = (cellWidth * (left + 1)) - safeIcon.getWidth();
                    rectF.top = cellHeight * top;
                    rectF.right = cellWidth * (left + 1);
                    rectF.bottom = (cellHeight * top) + safeIcon.getHeight();
                    canvas.drawBitmap(safeIcon, safeRect, rectF, null);
                    if (i == mSelDay && i != currentDay) {
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("安全期", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                    } else if (i == currentDay && currentDay == mSelDay && currentMonth == mSelMonth && currentYear == mSelYear) {
                        startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("安全期", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                        text = "今";
                    } else if (i == currentDay && i == mSelDay && month == mSelMonth) {
                        if (dayListener != null) {
                            dayListener.onDayEvent("安全期", mSelYear + "", mSelMonth + "", i + "");
                        }

                    } else if (i == currentDay && currentDay != mSelDay && currentMonth == month && currentYear == mSelYear) {
                        startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                        text = "今";
                    }
                    drawSelectionBorder(canvas, i, top, left, COLOR_SAFE);
                    paint.setColor(mDayColor);
                    canvas.drawText(text, startX, startY, paint);
                } else if (offsetModulo >= rhythmCycleDays - 19 && offsetModulo < rhythmCycleDays - 14 || offsetModulo > rhythmCycleDays - 14 && offsetModulo <= rhythmCycleDays - 10) {
                    RectF rectF = new RectF();
                    rectF.left = (cellWidth * (left + 1)) - pregnancyIcon.getWidth();
                    rectF.top = cellHeight * top;
                    rectF.right = cellWidth * (left + 1);
                    rectF.bottom = (cellHeight * top) + pregnancyIcon.getHeight();
                    canvas.drawBitmap(pregnancyIcon, pregnancyRect, rectF, null);
                    if (i == mSelDay && i != currentDay) {
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("易孕期", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                    } else if (i == currentDay && currentDay == mSelDay && currentMonth == mSelMonth && currentYear == mSelYear) {
                        startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("易孕期", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                        text = "今";
                    } else if (i == currentDay && i == mSelDay && month == mSelMonth) {
                        if (dayListener != null) {
                            dayListener.onDayEvent("易孕期", mSelYear + "", mSelMonth + "", i + "");
                        }
                    } else if (i == currentDay && currentDay != mSelDay && currentMonth == month && currentYear == mSelYear) {
                        startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                        text = "今";
                    }
                    drawSelectionBorder(canvas, i, top, left, COLOR_PREGNANCY);
                    paint.setColor(mDayColor);
                    canvas.drawText(text, startX, startY, paint);
                } else if (offsetModulo == rhythmCycleDays - 14) { //周期内排卵日
                    RectF rectF = new RectF();
                    rectF.left = (cellWidth * (left + 1)) - ovulationIcon.getWidth();
                    rectF.top = cellHeight * top;
                    rectF.right = cellWidth * (left + 1);
                    rectF.bottom = (cellHeight * top) + ovulationIcon.getHeight();
                    canvas.drawBitmap(ovulationIcon, ovulationRect, rectF, null);
                    if (i == mSelDay && i != currentDay) {
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("排卵日", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                    } else if (i == currentDay && currentDay == mSelDay && currentMonth == mSelMonth && currentYear == mSelYear) {
                        startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("排卵日", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                        text = "今";
                    } else if (i == currentDay && i == mSelDay && month == mSelMonth) {
                        if (dayListener != null) {
                            dayListener.onDayEvent("排卵日", mSelYear + "", mSelMonth + "", i + "");
                        }
                    } else if (i == currentDay && currentDay != mSelDay && currentMonth == month && currentYear == mSelYear) {
                        startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                        text = "今";
                    }
                    drawSelectionBorder(canvas, i, top, left, COLOR_OVULATION);
                    paint.setColor(mDayColor);
                    canvas.drawText(text, startX, startY, paint);
                } else if (offsetModulo >= rhythmCycleDays - 9 && offsetModulo <= rhythmCycleDays - 1) { //周期内安全期
                    RectF rectF = new RectF();
                    rectF.left = (cellWidth * (left + 1)) - safeIcon.getWidth();
                    rectF.top = cellHeight * top;
                    rectF.right = cellWidth * (left + 1);
                    rectF.bottom = (cellHeight * top) + safeIcon.getHeight();
                    canvas.drawBitmap(safeIcon, safeRect, rectF, null);
                    if (i == mSelDay && i != currentDay) {
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("安全期", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                    } else if (i == currentDay && currentDay == mSelDay && currentMonth == mSelMonth && currentYear == mSelYear) {
                        startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("安全期", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                        text = "今";
                    } else if (i == currentDay && i == mSelDay && month == mSelMonth) {
                        if (dayListener != null) {
                            dayListener.onDayEvent("安全期", mSelYear + "", mSelMonth + "", i + "");
                        }

                    } else if (i == currentDay && currentDay != mSelDay && currentMonth == month && currentYear == mSelYear) {
                        startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                        text = "今";
                    }
                    drawSelectionBorder(canvas, i, top, left, COLOR_SAFE);
                    paint.setColor(mDayColor);
                    canvas.drawText(text, startX, startY, paint);
                } else { //周期外安全期
                    RectF rectF = new RectF();
                    rectF.left = (cellWidth * (left + 1)) - safeIcon.getWidth();
                    rectF.top = cellHeight * top;
                    rectF.right = cellWidth * (left + 1);
                    rectF.bottom = (cellHeight * top) + safeIcon.getHeight();
                    canvas.drawBitmap(safeIcon, safeRect, rectF, null);
                    if (i == mSelDay && i != currentDay) {
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("安全期", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                    } else if (i == currentDay && currentDay == mSelDay && currentMonth == mSelMonth && currentYear == mSelYear) {
                        startX -= (int) (paint.measureText("今") / 2);
                        if (dayListener != null) {
                            if (month == mSelMonth) {
                                dayListener.onDayEvent("安全期", mSelYear + "", mSelMonth + "", i + "");
                            }
                        }
                        text = "今";
                    } else if (i == currentDay && i == mSelDay && month == mSelMonth) {
                        if (dayListener != null) {
                            dayListener.onDayEvent("安全期", mSelYear + "", mSelMonth + "", i + "");
                        }
                    } else if (i == currentDay && currentDay != mSelDay && currentMonth == month && currentYear == mSelYear) {
                        startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                        text = "今";
                    }
                    drawSelectionBorder(canvas, i, top, left, COLOR_SAFE);
                    paint.setColor(mDayColor);
                    canvas.drawText(text, startX, startY, paint);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Placed 10 px from the cell's left and bottom edges, using recordIcon1.
     */
    private void drawBottomLeftMarker(int rowId, int columnId, int days, Canvas canvas) {
        if (null != bottomLeftMarkerDays && (bottomLeftMarkerDays.contains(days + "") || bottomLeftMarkerDays.contains("0" + days))) {
            drawBitmapInRect(cellWidth * columnId + 10, (rowId + 1) * cellHeight - 10 - recordIcon1.getHeight(), cellWidth * columnId + 10 + recordIcon1.getWidth(), (rowId + 1) * cellHeight - 10, recordIcon1, recordRect1, canvas);
        }
    }

    /**
     * Draws one day up to and including today, using the day count RhythmRecordManager returns for
     * that date. A count of 0 is period, 11-20 except 15 is pregnancy, 15 is ovulation, and any
     * other value with a magnitude under 100 is safe; everything else is grey with no icon. For
     * example, 15 gives ovulation, 7 gives safe and -150 gives grey. The labels sent to
     * dayListener here carry a suffix the projected ones lack.
     */
    private void drawRecordCell(int year, int month, int top, int left, int i, Canvas canvas) {
        int days = RhythmRecordManager.daysUntilRecord(year, month, i);
        String text = i + "";
        float textWidth = paint.measureText(text);
        float startX = cellWidth * left + (cellWidth - textWidth) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float startY = cellHeight * top + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
        try {
            if (days == 0) {  //月经期
                paint.setColor(COLOR_PERIOD);
                canvas.drawRect(cellWidth * left, cellHeight * top, cellWidth * (left + 1), cellHeight * (top + 1), paint);
                RectF rectF = new RectF();
                rectF.left = (cellWidth * (left + 1)) - periodIcon.getWidth();
                rectF.top = cellHeight * top;
                rectF.right = cellWidth * (left + 1);
                rectF.bottom = (cellHeight * top) + periodIcon.getHeight();
                canvas.drawBitmap(periodIcon, periodRect, rectF, null);
                if (i == mSelDay && i != currentDay) {
                    if (dayListener != null) {
                        if (month == mSelMonth) {
                            dayListener.onDayEvent("月经期-记录", mSelYear + "", mSelMonth + "", i + "");
                        }
                    }
                } else if (i == currentDay && i == mSelDay && currentMonth == month && currentYear == mSelYear) {
                    startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                    if (dayListener != null) {
                        if (month == mSelMonth) {
                            dayListener.onDayEvent("月经期-记录", mSelYear + "", mSelMonth + "", i + "");
                        }
                    }
                    text = "今";
                } else if (i == currentDay && i == mSelDay && month == mSelMonth) {
                    if (dayListener != null) {
                        dayListener.onDayEvent("月经期-记录", mSelYear + "", mSelMonth + "", i + "");
                    }

                } else if (i == currentDay && i != mSelDay && currentMonth == month && currentYear == mSelYear) {
                    startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                    text = "今";
                }

                drawSelectionBorder(canvas, i, top, left, COLOR_PERIOD);
                paint.setColor(mDayColor);
                canvas.drawText(text, startX, startY, paint);
            } else if (days <= 20 && days >= 11 && days != 15) { //易孕期
                RectF rectF = new RectF();
                rectF.left = (cellWidth * (left + 1)) - pregnancyIcon.getWidth();
                rectF.top = cellHeight * top;
                rectF.right = cellWidth * (left + 1);
                rectF.bottom = (cellHeight * top) + pregnancyIcon.getHeight();
                canvas.drawBitmap(pregnancyIcon, pregnancyRect, rectF, null);
                if (i == mSelDay && i != currentDay) {
                    if (dayListener != null) {
                        if (month == mSelMonth) {
                            dayListener.onDayEvent("易孕期-记录", mSelYear + "", mSelMonth + "", i + "");
                        }
                    }
                } else if (i == currentDay && currentDay == mSelDay && currentMonth == mSelMonth && currentYear == mSelYear) {
                    startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                    if (dayListener != null) {
                        if (month == mSelMonth) {
                            dayListener.onDayEvent("易孕期-记录", mSelYear + "", mSelMonth + "", i + "");
                        }
                    }
                    text = "今";
                } else if (i == currentDay && i == mSelDay && month == mSelMonth) {
                    if (dayListener != null) {
                        dayListener.onDayEvent("易孕期-记录", mSelYear + "", mSelMonth + "", i + "");
                    }
                } else if (i == currentDay && i != mSelDay && currentMonth == month && currentYear == mSelYear) {
                    startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                    text = "今";
                }
                drawSelectionBorder(canvas, i, top, left, COLOR_PREGNANCY);
                paint.setColor(mDayColor);
                canvas.drawText(text, startX, startY, paint);
            } else if (days == 15) {//排卵日
                RectF rectF = new RectF();
                rectF.left = (cellWidth * (left + 1)) - ovulationIcon.getWidth();
                rectF.top = cellHeight * top;
                rectF.right = cellWidth * (left + 1);
                rectF.bottom = (cellHeight * top) + ovulationIcon.getHeight();
                canvas.drawBitmap(ovulationIcon, ovulationRect, rectF, null);
                if (i == mSelDay && i != currentDay) {
                    if (dayListener != null) {
                        if (month == mSelMonth) {
                            dayListener.onDayEvent("排卵日-记录", mSelYear + "", mSelMonth + "", i + "");
                        }
                    }
                } else if (i == currentDay && i == mSelDay && currentMonth == mSelMonth && currentYear == mSelYear) {
                    startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                    if (dayListener != null) {
                        if (month == mSelMonth) {
                            dayListener.onDayEvent("排卵日-记录", mSelYear + "", mSelMonth + "", i + "");
                        }
                    }
                    text = "今";
                } else if (i == currentDay && i == mSelDay && month == mSelMonth) {
                    if (dayListener != null) {
                        dayListener.onDayEvent("排卵日-记录", mSelYear + "", mSelMonth + "", i + "");
                    }
                } else if (i == currentDay && i != mSelDay && currentMonth == month && currentYear == mSelYear) {
                    startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                    text = "今";
                }
                drawSelectionBorder(canvas, i, top, left, COLOR_OVULATION);
                paint.setColor(mDayColor);
                canvas.drawText(text, startX, startY, paint);
            } else if (Math.abs(days) < 100) { //安全期
                RectF rectF = new RectF();
                rectF.left = (cellWidth * (left + 1)) - safeIcon.getWidth();
                rectF.top = cellHeight * top;
                rectF.right = cellWidth * (left + 1);
                rectF.bottom = (cellHeight * top) + safeIcon.getHeight();
                canvas.drawBitmap(safeIcon, safeRect, rectF, null);
                if (i == mSelDay && i != currentDay) {
                    if (dayListener != null) {
                        if (month == mSelMonth) {
                            dayListener.onDayEvent("安全期-记录", mSelYear + "", mSelMonth + "", i + "");
                        }
                    }
                } else if (i == currentDay && i == mSelDay && currentMonth == mSelMonth && currentYear == mSelYear) {
                    startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                    if (dayListener != null) {
                        if (month == mSelMonth) {
                            dayListener.onDayEvent("安全期-记录", mSelYear + "", mSelMonth + "", i + "");
                        }
                    }
                    text = "今";
                } else if (i == currentDay && i == mSelDay && month == mSelMonth) {
                    if (dayListener != null) {
                        dayListener.onDayEvent("安全期-记录", mSelYear + "", mSelMonth + "", i + "");
                    }

                } else if (i == currentDay && i != mSelDay && currentMonth == month && currentYear == mSelYear) {
                    startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                    text = "今";
                }
                drawSelectionBorder(canvas, i, top, left, COLOR_SAFE);
                paint.setColor(mDayColor);
                canvas.drawText(text, startX, startY, paint);
            } else {    //无
                // Grey cell with no icon or background.
                paint.setColor(Color.GRAY);
                if (i == mSelDay && i != currentDay) {
                    if (dayListener != null) {
                        if (month == mSelMonth) {
                            dayListener.onDayEvent("无记录", mSelYear + "", mSelMonth + "", i + "");
                        }

                    }
                } else if (i == currentDay && i == mSelDay && currentMonth == mSelMonth && currentYear == mSelYear) {
                    startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                    if (dayListener != null) {
                        if (month == mSelMonth) {
                            dayListener.onDayEvent("无记录", mSelYear + "", mSelMonth + "", i + "");
                        }
                    }
                    text = "今";
                } else if (i == currentDay && i == mSelDay && month == mSelMonth) {
                    if (dayListener != null) {
                        dayListener.onDayEvent("无记录", mSelYear + "", mSelMonth + "", i + "");
                    }
                } else if (i == currentDay && i != mSelDay && currentMonth == month && currentYear == mSelYear) {
                    startX = (int) (cellWidth * left + (cellWidth - paint.measureText("今")) / 2);
                    text = "今";
                }
                // No setColor follows the frame, so a selected day's text takes the frame's grey;
                // otherwise the text stays Color.GRAY.
                drawSelectionBorder(canvas, i, top, left, Color.GRAY);
                canvas.drawText(text, startX, startY, paint);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Width is the view width divided by 7 and rounded to the nearest pixel; for example, 1080 / 7
     * = 154.29 gives 154.
     */
    protected void computeCellSize() {
        cellWidth = (int) (getWidth() / 7f + 0.5f);
        cellHeight = getCellHeight();
    }

    /**
     * No range checking and no redraw happen here; callers call invalidate themselves.
     */
    protected void setSelectedDate(int mSelYear, int mSelMonth, int mSelDay) {
        this.mSelYear = mSelYear;
        this.mSelMonth = mSelMonth;
        this.mSelDay = mSelDay;
    }

    /**
     * Maps a tap point to a grid cell and selects that day within the current month.
     */
    protected void handleTap(float x, float y) {
        // Cell sizes become nonzero in onDraw just before drawMonth fills dayGrid, so this guard
        // also keeps dayGrid from being read before a first draw.
        if (cellHeight == 0 || cellWidth == 0) {
            return;
        }
        // Example: with cells 154 wide and 120 high, a tap at (320, 250) gives row 2, column 2.
        int row = (int) y / cellHeight;
        int column = (int) x / cellWidth;
        // Taps below the sixth row or past the seventh column are ignored, because dayGrid has
        // only 6 by 7 cells.
        if (row >= 6 || column >= 7) {
            return;
        }
        // Zero marks the blank cells before day 1 or after the month's end, so taps there do
        // nothing.
        if (dayGrid[row][column] != 0) {
            // Only the day changes; the year and month stay as they are.
            setSelectedDate(mSelYear, mSelMonth, dayGrid[row][column]);
            invalidate();
            if (dateClickListener != null) {
                dateClickListener.onDateSelected();
            }
        }

    }

    /**
     * Receives every raw touch event before the view runs its own tap detection.
     */
    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    /**
     * what is a category label. year, month and day are strings, with the month zero-based.
     */
    public interface DayEventListener {
        void onDayEvent(String what, String year, String month, String day);
    }

    /**
     * Fired after a tap selects a day, once the redraw has been requested.
     */
    public interface DateClickListener {
        void onDateSelected();
    }

}
