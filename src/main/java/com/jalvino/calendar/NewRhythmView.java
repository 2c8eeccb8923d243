/*
 * Shows one month of a cycle calendar in a RelativeLayout. It inflates view_rhythm_detail, keeps a
 * Calendar on the shown month, and leaves the grid itself to the contained MonthDateView. Moving
 * between months updates the Calendar, animates the month view's height to fit the new number of
 * week rows, and then tells the month view to move. Cycle settings come from the "jalvino" shared
 * preferences ("time", "re", "num"). They are handed to the month view on creation and on
 * refreshCalendar. Day taps reach the registered RhythmChangeListener with a one-based month.
 */
package com.jalvino.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.util.MiscUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class NewRhythmView extends RelativeLayout {
	private Context context;

	public MonthDateView monthView;

	private int year;

	private int month;

	private SharedPreferences prefs;

	private Calendar calendar;

	private RhythmChangeListener rhythmListener;

	private String selectedDate = "";

	public interface RhythmChangeListener {

		void onDateSelected(String status, int year, int month, int day);

	}

	public void nextMonth() {
		int targetMonth = calendar.get(Calendar.MONTH);
		int targetYear = calendar.get(Calendar.YEAR);
		// Day is set to 1 first so a month change from day 31 does not spill further. With a
		// lenient Calendar, the 31st of a 30-day month becomes the 1st of the following month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		if (targetMonth < 11) {
			calendar.set(Calendar.YEAR, targetYear);
			calendar.set(Calendar.MONTH, targetMonth + 1);
			targetMonth = targetMonth + 1;
		} else if (targetMonth == 11) {
			calendar.set(Calendar.YEAR, targetYear + 1);
			calendar.set(Calendar.MONTH, 0);
			targetMonth = 0;
			targetYear = targetYear + 1;
		}
		// animateRows sets YEAR and MONTH again and sizes the view for the new month before the
		// month view itself moves.
		animateRows(targetYear, targetMonth);
		monthView.nextMonth();
	}

	public void previousMonth() {
		int targetMonth = calendar.get(Calendar.MONTH);
		int targetYear = calendar.get(Calendar.YEAR);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		if (targetMonth > 0) {
			calendar.set(Calendar.YEAR, targetYear);
			calendar.set(Calendar.MONTH, targetMonth - 1);
			targetMonth = targetMonth - 1;
		} else if (targetMonth == 0) {
			calendar.set(Calendar.YEAR, targetYear - 1);
			calendar.set(Calendar.MONTH, 11);
			targetMonth = 11;
			targetYear = targetYear - 1;
		}
		animateRows(targetYear, targetMonth);
		monthView.prevMonth();
	}

	/**
	 * year and month must be read before init, because loadRhythmData sizes the rows for them;
	 * month is zero-based.
	 */
	public NewRhythmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		calendar = Calendar.getInstance(Locale.CHINA);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		init();
	}

	public NewRhythmView(Context context) {
		super(context);
		this.context = context;
		calendar = Calendar.getInstance(Locale.CHINA);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		init();
	}

	private void initDateListener() {
		monthView.setDayEventListener(new MonthDateView.DayEventListener() {
			@Override
			public void onDayEvent(String status, String year, String month, String day) {
				if (TextUtils.isEmpty(status)) {
					return;
				}
				// Choosing the current date again does nothing, unless its status changed (a record
				// edit). month arrives zero-based, so both the key and the listener use month + 1.
				if (selectedDate.equals(year + "-" + (Integer.parseInt(month) + 1)
						+ "-" + day + status)) {
					return;
				}
				selectedDate = year + "-" + (Integer.parseInt(month) + 1) + "-" + day + status;
				if (rhythmListener != null) {
					rhythmListener.onDateSelected(status, Integer.parseInt(year),
							Integer.parseInt(month) + 1, Integer.parseInt(day));
				}
			}
		});
	}

	/**
	 * monthView must exist before loadRhythmData and initDateListener use it, so inflation comes
	 * first.
	 */
	private void init() {
		inflateViews();
		loadRhythmData();
		initDateListener();
	}

	private void loadRhythmData() {
		animateRows(year, month);
		// This is the only assignment of prefs. refreshCalendar reads it, so it depends on init
		// having run, which both constructors do.
		prefs = context.getSharedPreferences("jalvino", Context.MODE_PRIVATE);
		// Requires "time" as year-month-day with three numeric parts, the month one-based as
		// RhythmRecordManager writes it. Any other form throws here. Before a start is saved (a
		// fresh install) there is nothing to predict from.
		if (TextUtils.isEmpty(prefs.getString("time", ""))) {
			monthView.setNoRhythmData(true);
		} else {
			int inityear = Integer
					.parseInt(prefs.getString("time", "").split("-")[0]);
			int initmonth = Integer
					.parseInt(prefs.getString("time", "").split("-")[1]);
			int initday = Integer
					.parseInt(prefs.getString("time", "").split("-")[2]);
			// A missing "re" or "num" reaches the month view as 0.
			int re = prefs.getInt("re", 0);
			int num = prefs.getInt("num", 0);
			monthView.setRhythmData(re, num, inityear, initmonth, initday);
		}
		// Logs the "jalvino_view" analytics event each time this runs, which is once per
		// constructed view.
		MobclickAgent.onEvent(context, "jalvino_view");
	}

	private void inflateViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_rhythm_detail, this);
		monthView = findViewById(R.id.monthDateView);
	}

	public void setOnRhythmChangeListener(RhythmChangeListener listener) {
		this.rhythmListener = listener;
	}

	public void invalidateView() {
		if (null != monthView) {
			monthView.invalidate();
		}
	}

	public void setBottomLeftMarkerDays(ArrayList<String> days) {
		monthView.setBottomLeftMarkerDays(days);
	}

	public void setBottomRightMarkerDays(ArrayList<String> days) {
		monthView.setBottomRightMarkerDays(days);
	}

	public void setBottomCenterMarkerDays(ArrayList<String> days) {
		monthView.setBottomCenterMarkerDays(days);
	}

	public void setTopLeftMarkerDays(ArrayList<String> days) {
		monthView.setTopLeftMarkerDays(days);
	}

	/**
	 * Sets the calendar to the given month, counts its week rows, and animates monthView from its
	 * current height to cellHeight * rows dp.
	 */
	private void animateRows(int year, int month) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		int maxDate = calendar.getActualMaximum(Calendar.DATE);

		int weekNumbers = MonthUtil.getFirstWeekday(year, month);
		// Cell size is the screen width minus 10 dp, split over seven columns and then divided by
		// the screen density. The density is truncated only when its integer part exceeds 2.
		float size = (GlobalState.screenWidth - MiscUtils.dpToPx(10.0F)) / 7;
		int cellHeight = (int) (size / ((int) GlobalState.density
				> 2 ? (int) GlobalState.density
				: GlobalState.density));

		// maxDate / 7 below is integer division. For 31 days, lastWeekNumbers is 31 % 7 - 1 = 2.
		// If weekNumbers is 6, the sum 8 exceeds 7 and gives 4 + 2 = 6 rows; if it is 3, the sum 5
		// gives 4 + 1 = 5 rows. For 28 days, lastWeekNumbers is -1, so a weekNumbers of 1 makes
		// the sum 0 and leaves 4 rows.
		int lastWeekNumbers = maxDate % 7 - 1;
		if (lastWeekNumbers + weekNumbers > 7) {
			int rows = (int) Math.floor(maxDate / 7) + 2;
			HeightAnimation animation = new HeightAnimation(monthView,
					monthView.getLayoutParams().height,
					MiscUtils.dpToPx(cellHeight * rows));
			monthView.setRows(rows);
			monthView.startAnimation(animation);
		} else if (lastWeekNumbers + weekNumbers > 0
				&& lastWeekNumbers + weekNumbers <= 7) {
			int rows = (int) Math.floor(maxDate / 7) + 1;
			HeightAnimation animation = new HeightAnimation(monthView,
					monthView.getLayoutParams().height,
					MiscUtils.dpToPx(cellHeight * rows));
			monthView.setRows(rows);
			monthView.startAnimation(animation);
		} else {
			int rows = (int) Math.floor(maxDate / 7);
			HeightAnimation animation = new HeightAnimation(monthView,
					monthView.getLayoutParams().height,
					MiscUtils.dpToPx(cellHeight * rows));
			monthView.setRows(rows);
			monthView.startAnimation(animation);
		}
	}

	/**
	 * Jumps back to the current month and reloads the cycle settings. animate only decides whether
	 * monthView.init() runs; the row height animates either way.
	 */
	public void refreshCalendar(boolean animate) {
		calendar.clear();
		calendar = Calendar.getInstance(Locale.CHINA);
		if (animate) {
			monthView.init();
		}
		animateRows(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
		// The flag is cleared first so a setting saved since creation turns prediction back on. It
		// is set again when "time" is still empty.
		monthView.setNoRhythmData(false);
		if (TextUtils.isEmpty(prefs.getString("time", ""))) {
			monthView.setNoRhythmData(true);
			return;
		}
		int inityear = Integer
				.parseInt(prefs.getString("time", "").split("-")[0]);
		int initmonth = Integer
				.parseInt(prefs.getString("time", "").split("-")[1]);
		int initday = Integer
				.parseInt(prefs.getString("time", "").split("-")[2]);
		int re = prefs.getInt("re", 0);
		int num = prefs.getInt("num", 0);
		monthView.setRhythmData(re, num, inityear, initmonth, initday);
	}
}
