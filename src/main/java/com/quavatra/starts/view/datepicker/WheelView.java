/*
 * Keeps two pieces of state: currentItem, an adapter index, and scrollOffset, the pixel shift of a
 * drag in progress. onDraw lays rows out from both. Touch events move scrollOffset while a finger
 * is down. On release finishScrolling turns it into a number of steps, and setCurrentItem applies
 * them through normalize, which wraps or clamps. Changing listeners hear of each new index, and
 * scroll listeners bracket each gesture with a start and an end call. Every path that sets the
 * item or the adapter puts scrollOffset back to 0.
 */
package com.quavatra.starts.view.datepicker;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A simple vertical wheel. It draws a few rows of adapter items around the
 * current one (the centre row is highlighted and followed by the label) and
 * is turned by dragging up and down; on release it snaps to the nearest row.
 * 
 */
public class WheelView extends View {

	/** Default count of visible rows **/
	private static final int DEF_VISIBLE_ITEMS = 5;

	/** Row height in dp **/
	private static final int ITEM_HEIGHT_DP = 40;

	/** Text sizes in sp **/
	private static final int TEXT_SIZE_SP = 16;
	private static final int CENTER_TEXT_SIZE_SP = 20;

	/** Colours **/
	private static final int ITEM_COLOR = 0xFF999999;
	private static final int CENTER_COLOR = 0xFF333333;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	/** Gap between the centre item and the label, in dp **/
	private static final int LABEL_GAP_DP = 4;

	/** Horizontal padding used when measuring, in dp **/
	private static final int SIDE_PADDING_DP = 10;

	/** Wheel data **/
	private WheelAdapter adapter;
	/**
	 * Kept within 0 to count - 1 whenever the adapter has items, by setAdapter's clamp and
	 * setCurrentItem's normalize; with no items it is 0.
	 */
	private int currentItem = 0;
	private String label;
	private boolean isCyclic = false;
	/**
	 * Drives both the measured height (5 rows) and how many rows onDraw paints around the centre.
	 */
	private final int visibleItems = DEF_VISIBLE_ITEMS;

	/** Drawing **/
	private Paint itemPaint;
	private Paint centerPaint;
	private Paint labelPaint;
	private Paint linePaint;
	/**
	 * One row's height in pixels, from 40 dp (80 px at density 2); dragging this far moves the
	 * wheel one item.
	 */
	private int itemHeight;

	/** Scrolling **/
	private float scrollOffset = 0;
	private float lastTouchY;
	/**
	 * Where the gesture began; a release closer than touchSlop to it is treated as a tap.
	 */
	private float downY;
	/**
	 * Set on ACTION_DOWN and cleared in finishScrolling, so each started gesture sends exactly one
	 * end notification.
	 */
	private boolean isScrollingPerformed;
	private int touchSlop;

	/** Listeners **/
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	/**
	 * Constructor
	 */
	public WheelView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Constructor
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Constructor
	 */
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		itemHeight = dp(ITEM_HEIGHT_DP);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setColor(ITEM_COLOR);
		itemPaint.setTextSize(sp(TEXT_SIZE_SP));
		itemPaint.setTextAlign(Paint.Align.CENTER);

		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(CENTER_COLOR);
		centerPaint.setTextSize(sp(CENTER_TEXT_SIZE_SP));
		centerPaint.setTextAlign(Paint.Align.CENTER);

		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(CENTER_COLOR);
		labelPaint.setTextSize(sp(TEXT_SIZE_SP));
		labelPaint.setTextAlign(Paint.Align.LEFT);

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(LINE_COLOR);
		// dp truncates, so 1 dp at density 0.75 would give 0; the max keeps the lines at least 1
		// px wide.
		linePaint.setStrokeWidth(Math.max(1, dp(1)));

		// Marks the view clickable, in line with the performClick call on a tap.
		setClickable(true);
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private float sp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * Wheel changed listener interface.
	 * <p>
	 * The onChanged() method is called whenever the current wheel position is
	 * changed.
	 */
	public interface OnWheelChangedListener {
		/**
		 * Callback method to be invoked when the current item changes
		 * 
		 * @param wheel
		 *          the wheel view whose state has changed
		 * @param oldValue
		 *          the old index of the current item
		 * @param newValue
		 *          the new index of the current item
		 */
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	/**
	 * Wheel scrolled listener interface.
	 */
	public interface OnWheelScrollListener {
		/**
		 * Callback method to be invoked when the user starts to scroll the wheel.
		 * 
		 * @param wheel
		 *          the wheel view whose state has changed.
		 */
		void onWheelScrollStarted(WheelView wheel);

		/**
		 * Callback method to be invoked when scrolling ends, after the wheel has
		 * snapped to its new current item.
		 * 
		 * @param wheel
		 *          the wheel view whose state has changed.
		 */
		void onWheelChanged(WheelView wheel);
	}

	/**
	 * Gets wheel adapter
	 * 
	 * @return the adapter
	 */
	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Sets wheel adapter. The current index is kept, limited to the new item
	 * count; no changing listener is notified.
	 * 
	 * @param adapter
	 *          the new wheel adapter
	 */
	public void setAdapter(WheelAdapter adapter) {
		// E.g. index 30 with a new 28-item adapter becomes 27. No listener is told of this change,
		// and the offset is reset so rows are not drawn shifted against the new items.
		this.adapter = adapter;
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * Sets label, drawn after the centre item
	 */
	public void setLabel(String newLabel) {
		label = newLabel;
		// The label's width is part of the measured width, so a new label needs a new layout, not
		// just a redraw.
		requestLayout();
		invalidate();
	}

	/**
	 * Sets wheel cyclic flag: a cyclic wheel wraps from the last item to the
	 * first.
	 */
	public void setCyclic(boolean isCyclic) {
		// Changes how normalize, getTextItem and limitOffset treat the ends; the current index is
		// not re-normalized here.
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * Adds wheel changing listener
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		if (listener != null && !changingListeners.contains(listener)) {
			changingListeners.add(listener);
		}
	}

	/**
	 * Notifies changing listeners
	 */
	protected void notifyChangingListeners(int oldValue, int newValue) {
		// Iterates over a copy, so a listener may add listeners during the callback without a
		// ConcurrentModificationException.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/**
	 * Adds wheel scrolling listener
	 */
	public void addScrollingListener(OnWheelScrollListener listener) {
		if (listener != null && !scrollingListeners.contains(listener)) {
			scrollingListeners.add(listener);
		}
	}

	/**
	 * Notifies listeners about starting scrolling
	 */
	protected void notifyScrollingListenersAboutStart() {
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onWheelScrollStarted(this);
		}
	}

	/**
	 * Notifies listeners about ending scrolling
	 */
	protected void notifyScrollingListenersAboutEnd() {
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onWheelChanged(this);
		}
	}

	/**
	 * Gets current item index
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current item. An index out of range wraps around on a cyclic
	 * wheel and is limited to the first or last item otherwise. The changing
	 * listeners are notified when the index changes.
	 * 
	 * @param index
	 *          the item index
	 */
	public void setCurrentItem(int index) {
		// With no items the call is ignored and currentItem stays as it was.
		int count = getItemsCount();
		if (count <= 0) {
			return;
		}
		// E.g. on a cyclic 12-item wheel 12 becomes 0 and -1 becomes 11; on a non-cyclic one 15
		// becomes 11.
		index = normalize(index, count);
		scrollOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// currentItem is updated before the notification, so a listener calling getCurrentItem
			// sees the new index; UIDatePicker's day updates rely on this.
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	private int getItemsCount() {
		return adapter != null ? adapter.getItemsCount() : 0;
	}

	private int normalize(int index, int count) {
		if (isCyclic) {
			// Java's % keeps the dividend's sign, e.g. -13 % 12 is -1, hence the correction to 11.
			index %= count;
			if (index < 0) {
				index += count;
			}
			return index;
		}
		return Math.max(0, Math.min(count - 1, index));
	}

	/**
	 * Gets the text of the item at index, wrapping on a cyclic wheel; null when
	 * there is no such item.
	 */
	private String getTextItem(int index) {
		int count = getItemsCount();
		if (count <= 0) {
			return null;
		}
		// Off the ends of a non-cyclic wheel there is no text, so onDraw leaves those rows empty.
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return null;
			}
			index = normalize(index, count);
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without an adapter two characters are assumed; max(1, …) keeps at least one character
		// even when every item is empty.
		int maxLength = adapter != null ? Math.max(1, adapter.getMaxLength()) : 2;
		// Width of the digit 0 in the larger centre size, times the longest item length; e.g. 4
		// characters of 11 px give 44 px.
		float textWidth = maxLength * centerPaint.measureText("0");
		float labelWidth = label != null && label.length() > 0
				? labelPaint.measureText(label) + dp(LABEL_GAP_DP) : 0;
		// The text is centred, so reserve the label width on both sides.
		int desiredWidth = (int) Math.ceil(textWidth + 2 * labelWidth) + 2 * dp(SIDE_PADDING_DP)
				+ getPaddingLeft() + getPaddingRight();
		// resolveSize then fits this into the parent's spec; with weight 1 and zero width, as
		// UIDatePicker lays the wheels out, the weights decide the width.
		desiredWidth = Math.max(desiredWidth, getSuggestedMinimumWidth());
		// E.g. 5 rows of 80 px give 400 px plus padding.
		int desiredHeight = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
		desiredHeight = Math.max(desiredHeight, getSuggestedMinimumHeight());

		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int top = getPaddingTop();
		int bottom = getHeight() - getPaddingBottom();
		float centerX = (left + right) / 2f;
		float centerY = (top + bottom) / 2f;

		// Lines around the centre row
		float lineTop = centerY - itemHeight / 2f;
		float lineBottom = centerY + itemHeight / 2f;
		canvas.drawLine(left, lineTop, right, lineTop, linePaint);
		canvas.drawLine(left, lineBottom, right, lineBottom, linePaint);

		// Without items only the two lines are drawn.
		if (getItemsCount() <= 0) {
			return;
		}

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		// One row more than the visible half on each side (3 here), so a row sliding in during a
		// drag is already drawn; clipRect cuts it at the padded edge.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getTextItem(currentItem + i);
			if (text == null) {
				continue;
			}
			float rowCenter = centerY + i * itemHeight + scrollOffset;
			// The highlighted row is the one within half a row of the centre, which is also the
			// row the release step count will select.
			boolean isCenter = Math.abs(rowCenter - centerY) < itemHeight / 2f;
			Paint paint = isCenter ? centerPaint : itemPaint;
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Ascent is negative, so subtracting half of ascent + descent centres the glyphs
			// vertically on rowCenter.
			float baseline = rowCenter - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(text, centerX, baseline, paint);

			if (isCenter && label != null && label.length() > 0) {
				// The label starts just right of the centre text's half-width plus the gap, so it
				// follows short and long items alike.
				float labelX = centerX + paint.measureText(text) / 2f + dp(LABEL_GAP_DP);
				canvas.drawText(label, labelX, baseline, labelPaint);
			}
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or empty wheel falls back to View's default touch handling and never starts a
		// gesture.
		if (!isEnabled() || getItemsCount() <= 0) {
			return super.onTouchEvent(event);
		}

		// ACTION_MASK strips the pointer index bits, so multi-touch variants of the actions reach
		// the same cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Requested on every down, so a parent pager or scroll view cannot take the vertical
			// drag midway; finishScrolling releases it.
			ViewParent parent = getParent();
			if (parent != null) {
				// Keep a pager or scroll view from taking the drag.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			downY = event.getY();
			lastTouchY = downY;
			// A new gesture always starts from an unshifted wheel.
			scrollOffset = 0;
			isScrollingPerformed = true;
			notifyScrollingListenersAboutStart();
			break;

		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// Adds the movement since the previous event, so the rows follow the finger one to
			// one.
			scrollOffset += y - lastTouchY;
			lastTouchY = y;
			limitOffset();
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int steps;
			if (event.getAction() == MotionEvent.ACTION_UP
					&& Math.abs(event.getY() - downY) < touchSlop) {
				// A tap selects the tapped row.
				float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
				// E.g. with 80 px rows, a tap 90 px below the centre gives round(1.125) = 1, the
				// next item.
				steps = Math.round((event.getY() - centerY) / itemHeight);
				performClick();
			} else {
				// Dragging up (negative offset) moves on to later items.
				steps = Math.round(-scrollOffset / itemHeight);
			}
			finishScrolling(steps);
			break;

		default:
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public boolean performClick() {
		// Calls the click listener and sends the accessibility click event as a normal click
		// would.
		return super.performClick();
	}

	/**
	 * Keeps a non-cyclic wheel from being dragged past its first or last item.
	 */
	private void limitOffset() {
		if (isCyclic) {
			return;
		}
		int count = getItemsCount();
		// Offset is positive when dragging down, towards earlier items.
		float maxOffset = currentItem * itemHeight;
		// E.g. with 12 items and currentItem 0 the range is -11 rows to 0, so the first item
		// cannot be dragged further down.
		float minOffset = -(count - 1 - currentItem) * itemHeight;
		if (scrollOffset > maxOffset) {
			scrollOffset = maxOffset;
		} else if (scrollOffset < minOffset) {
			scrollOffset = minOffset;
		}
	}

	private void finishScrolling(int steps) {
		// Cleared before the step is applied, so the new current item is drawn unshifted even when
		// steps is 0.
		scrollOffset = 0;
		if (steps != 0) {
			// When steps is 0 nothing changes and no changing listener is called.
			setCurrentItem(currentItem + steps);
		}
		invalidate();
		// The end notification comes after the snap, so scroll listeners see the new current item.
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
			notifyScrollingListenersAboutEnd();
		}
	}
}
