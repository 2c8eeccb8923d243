/*
 * Replaces the single wheel of UIPickerView with three side-by-side wheels of equal weight, built
 * while the base constructor runs. A listener on the year and month wheels rebuilds the day
 * wheel's adapter whenever either changes, so the day count follows the month. The result is read
 * as strings through getYear, getMonth and getDay, each turning a wheel index back into a calendar
 * number.
 */
package com.quavatra.starts.view.datepicker;

import java.util.Calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A dialog shown at the bottom of the screen with year, month and day wheels,
 * a title and an OK button. It starts on today's date; the day wheel follows
 * the length of the chosen month. The views are built in code, so no resources
 * are needed.
 * 
 */
public class UIDatePicker extends UIPickerView {

	/** Year range of the year wheel **/
	public static final int MIN_YEAR = 1900;
	public static final int MAX_YEAR = 2100;

	/** Views **/
	private WheelView yearWheel;
	/**
	 * These fields must keep having no initializer: createWheels assigns them from within the
	 * super constructor, and an initializer would run afterwards and reset them to null.
	 */
	private WheelView monthWheel;
	private WheelView dayWheel;

	/**
	 * Constructor
	 * 
	 * @param context
	 *          the context, normally an activity
	 */
	public UIDatePicker(Context context) {
		// Once super returns the wheels exist, so setDate below can use them.
		super(context);
		setTitle("选择日期");
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so +1 gives the 1 to 12 month that setDate expects.
		setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Builds the year, month and day wheels
	 */
	@Override
	protected View createWheels(Context context) {
		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);

		yearWheel = new WheelView(context);
		// The code maps wheel index i to year MIN_YEAR + i, e.g. index 124 is 2024; getYear and
		// updateDays add MIN_YEAR back.
		yearWheel.setAdapter(new NumericWheelAdapter(MIN_YEAR, MAX_YEAR));
		yearWheel.setLabel("年");
		wheels.addView(yearWheel, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		monthWheel = new WheelView(context);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		monthWheel.setLabel("月");
		// Month and day wheels wrap, December to January; the year wheel does not, so it stops at
		// 1900 and 2100.
		monthWheel.setCyclic(true);
		wheels.addView(monthWheel, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		dayWheel = new WheelView(context);
		dayWheel.setLabel("日");
		dayWheel.setCyclic(true);
		wheels.addView(dayWheel, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		// One listener shared by both wheels; the day wheel gets none, so rebuilding its adapter
		// cannot set off further updates.
		WheelView.OnWheelChangedListener dayUpdater = new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		yearWheel.addChangingListener(dayUpdater);
		monthWheel.addChangingListener(dayUpdater);
		// Run once here so the day wheel has an adapter before setDate reads its count; with both
		// wheels at index 0 this is January 1900, 31 days.
		updateDays();

		return wheels;
	}

	/**
	 * Sets the day wheel to the length of the chosen month, keeping the day
	 * unless the month is shorter.
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// calendar.clear() above drops the current time's fields, so only year, month and day
		// count; the 0-based month index matches Calendar.MONTH directly.
		calendar.set(Calendar.YEAR, MIN_YEAR + yearWheel.getCurrentItem());
		calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// E.g. year index 124 and month index 1 give February 2024, 29 days; year index 123 gives
		// February 2023, 28 days.
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		WheelAdapter current = dayWheel.getAdapter();
		// Replaced only when the length differs, so moving between months of equal length keeps
		// the same adapter and day.
		if (current == null || current.getItemsCount() != days) {
			// setAdapter limits the current index to the new count.
			dayWheel.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
		}
	}

	/**
	 * Sets the shown date; values outside the wheels' ranges are limited to
	 * them.
	 * 
	 * @param year
	 *          the year
	 * @param month
	 *          the month, 1 to 12
	 * @param day
	 *          the day of the month, from 1
	 */
	private void setDate(int year, int month, int day) {
		// The month is clamped here because the month wheel is cyclic and would otherwise wrap,
		// e.g. 13 to January.
		year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
		month = Math.max(1, Math.min(12, month));
		yearWheel.setCurrentItem(year - MIN_YEAR);
		monthWheel.setCurrentItem(month - 1);
		// Called again because setCurrentItem notifies the listener only when the index changes,
		// so the day wheel may not have been updated yet.
		updateDays();
		int days = dayWheel.getAdapter().getItemsCount();
		// Clamped first because the day wheel is cyclic: day 31 in a 28-day month would wrap index
		// 30 to 2, the 3rd; here it becomes index 27, the 28th.
		dayWheel.setCurrentItem(Math.max(1, Math.min(days, day)) - 1);
	}

	/**
	 * Gets the chosen year, e.g. "2024"
	 */
	public String getYear() {
		return String.valueOf(MIN_YEAR + yearWheel.getCurrentItem());
	}

	/**
	 * Gets the chosen month, 1-based, e.g. "5"
	 */
	public String getMonth() {
		return String.valueOf(monthWheel.getCurrentItem() + 1);
	}

	/**
	 * Gets the chosen day of the month, 1-based, e.g. "9"
	 */
	public String getDay() {
		return String.valueOf(dayWheel.getCurrentItem() + 1);
	}

	/**
	 * The OK listener gets position 0: the date is read with getYear, getMonth
	 * and getDay
	 */
	@Override
	public int getCurrentItem() {
		// Needed because the base getCurrentItem reads wheelView, which stays null here since
		// createWheels is overridden.
		return 0;
	}
}
