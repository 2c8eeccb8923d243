/*
 * Horizontal pager: each visible child is laid out at full width side by side, and drags or
 * scrollToPage move between them. scrollOffset holds the committed position as zero or negative
 * pixels, page n sitting at -n * width, while the view's scroll x is its negation. Moves scroll
 * directly, release commits the offset and snapToPage starts a Scroller animation that
 * computeScroll plays, reporting the page to positionListener when the final x is reached. Every
 * scrollTo forwards x to positionListener.onScrolled, so a listener must be set before the first
 * touch or page change.
 */
package com.cyvono.uojfwrg.one.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class SlideBodyView1 extends FrameLayout implements SlidePositionListener {

	/**
	 * Ranges from 0 down to -width * (childCount - 1); updated on release and by each animation
	 * frame, not during moves.
	 */
	private float scrollOffset;

	/**
	 * Milliseconds, used by both snap and programmatic page animations.
	 */
	private int animDuration = 500;
	private boolean touchEnabled = true;
	private Scroller scroller;
	private float downX;
	private VelocityTracker velocityTracker;
	private SlidePositionListener positionListener;
	private int viewWidth;
	/**
	 * Last drag scroll x, clamped to 0 .. width * (childCount - 1).
	 */
	private int targetX;

	public SlideBodyView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	/**
	 * Velocity is in px/s and the page index is zero or negative. With width 1000 and offset
	 * -1300: a fling right (>600) truncates to -1, giving -1000; a fling left gives -2000; a slow
	 * release has remainder 300 < 500, so -1000, while -1700 would go to -2000.
	 */
	private void snapToPage() {
		int velocity = 0;
		if (velocityTracker != null) {
			velocityTracker.computeCurrentVelocity(1000);
			velocity = (int) velocityTracker.getXVelocity();
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
		}
		scroller.abortAnimation();
		int targetPageIndex;
		if (velocity > 600) {
			targetPageIndex = ((int) scrollOffset) / viewWidth;
		} else if (velocity < - 600) {
			targetPageIndex = ((int) scrollOffset) / viewWidth - 1;
		} else {
			if (Math.abs(scrollOffset % viewWidth) < viewWidth / 2) {
				targetPageIndex = ((int) scrollOffset) / viewWidth;
			} else {
				targetPageIndex = ((int) scrollOffset) / viewWidth - 1;
			}
		}
		int pageLeft = targetPageIndex * viewWidth;
		// startScroll takes a distance, so setFinalX then pins the end at pageLeft itself.
		scroller.startScroll((int) scrollOffset, 0, pageLeft, 0, animDuration);
		scroller.setFinalX(pageLeft);
		postInvalidate();
	}

	public void scrollToPage(int targetPage) {
		scroller.abortAnimation();
		// Pages count upward from 0; page 2 at width 1000 targets offset -2000, with setFinalX
		// again fixing the end point.
		int targetOffset = -viewWidth * targetPage;
		scroller.startScroll((int) scrollOffset, 0, targetOffset  , 0, animDuration);
		scroller.setFinalX(targetOffset);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame copies the animated x into scrollOffset and scrolls to its negation; at the
		// final x it reports |offset / width| as the page, e.g. -2000 / 1000 gives 2.
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
			if (scrollOffset == scroller.getFinalX()) {
				positionListener.onPageSelected((int) Math.abs(scrollOffset / viewWidth));
			}
			scrollTo((int) -scrollOffset, 0);
			postInvalidate();
		}
	}

	public Scroller getScroller() {
		return scroller;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Page i starts at i * width; GONE children take no slot but still count in getChildCount,
		// which sets the drag limits.
		viewWidth = getWidth();
		if (getChildCount() == 0) {
			return;
		}
		int childLeft = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final int childWidth = viewWidth;
				child.layout(childLeft, 0, childLeft + childWidth, getHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchEnabled) {
			// Touches during a running animation are consumed but ignored, except a down, which
			// sets where the moves after the animation are measured from. isFinished leaves the
			// animation's last step to computeScroll.
			if (!scroller.isFinished() && event.getAction() != MotionEvent.ACTION_DOWN) {
				return true;
			}
			// One tracker per gesture; it is released only in snapToPage.
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					// Committed offset plus finger travel since down, negated into scroll x;
					// offset -1000 and a 200 px drag left give 1200.
					targetX = -(int) (scrollOffset + event.getX() - downX);
					if (targetX < 0) {
						targetX = 0;
					} else if (targetX > viewWidth * (getChildCount() - 1)) {
						targetX = viewWidth * (getChildCount() - 1);
					}
					scrollTo(targetX, 0);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// The offset is committed only on release, or when a parent takes the gesture.
					// Past either end it is pinned there without snapping.
					scrollOffset = scrollOffset + event.getX() - downX;
					if (scrollOffset > 0) {
						scrollOffset = 0;
					} else if (scrollOffset < -viewWidth * (getChildCount() - 1)) {
						scrollOffset = -viewWidth * (getChildCount() - 1);
					} else {
						snapToPage();
					}
					break;
				default:
					break;
			}
		}
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		positionListener.onScrolled(x);
	}

	public void setSlidePositionListener(SlidePositionListener positionListener) {
		this.positionListener = positionListener;
	}

	@Override
	public void onPageSelected(int position) {
		scrollToPage(position);
	}

	@Override
	public void onScrolled(float offset) {

	}

	/**
	 * When false, onTouchEvent still returns true, so touches are swallowed without moving
	 * anything.
	 */
	public void setTouchFliterEnable(boolean touchFilter) {
		touchEnabled = touchFilter;
	}
}
