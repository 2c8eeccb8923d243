package com.quavatra.starts.view.datepicker;

import java.util.Calendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog shown at the bottom of the screen with year, month and day wheels,
 * a title and an OK button. It starts on today's date; the day wheel follows
 * the length of the chosen month. The views are built in code, so no resources
 * are needed.
 * 
 */
public class UIDatePicker extends Dialog {

	/** Year range of the year wheel **/
	public static final int MIN_YEAR = 1900;
	public static final int MAX_YEAR = 2100;

	/** Views **/
	private TextView titleView;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private Button okButton;

	/** Called when OK is pressed **/
	private OnItemClickListener onPickerSelectListener;

	/**
	 * Constructor
	 * 
	 * @param context
	 *          the context, normally an activity
	 */
	public UIDatePicker(Context context) {
		super(context);
		initViews(context);
		Calendar today = Calendar.getInstance();
		setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH));
	}

	private int dp(Context context, float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	private void initViews(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		// Header: title on the left, OK on the right
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		int padding = dp(context, 10);
		header.setPadding(padding, 0, padding, 0);
		header.setBackgroundColor(0xFFF5F5F5);

		titleView = new TextView(context);
		titleView.setText("选择日期");
		titleView.setTextColor(0xFF333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setSingleLine(true);
		header.addView(titleView, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		okButton = new Button(context);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOkClicked(v);
			}
		});
		header.addView(okButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		root.addView(header, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

		// Wheels: year, month, day
		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);

		yearWheel = new WheelView(context);
		yearWheel.setAdapter(new NumericWheelAdapter(MIN_YEAR, MAX_YEAR));
		yearWheel.setLabel("年");
		wheels.addView(yearWheel, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		monthWheel = new WheelView(context);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		monthWheel.setLabel("月");
		monthWheel.setCyclic(true);
		wheels.addView(monthWheel, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		dayWheel = new WheelView(context);
		dayWheel.setLabel("日");
		dayWheel.setCyclic(true);
		wheels.addView(dayWheel, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		root.addView(wheels, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		WheelView.OnWheelChangedListener dayUpdater = new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		yearWheel.addChangingListener(dayUpdater);
		monthWheel.addChangingListener(dayUpdater);
		updateDays();

		setContentView(root);
		setCanceledOnTouchOutside(true);

		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Sets the day wheel to the length of the chosen month, keeping the day
	 * unless the month is shorter.
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, MIN_YEAR + yearWheel.getCurrentItem());
		calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		WheelAdapter current = dayWheel.getAdapter();
		if (current == null || current.getItemsCount() != days) {
			// setAdapter limits the current index to the new count.
			dayWheel.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
		}
	}

	private void onOkClicked(View v) {
		if (onPickerSelectListener != null) {
			onPickerSelectListener.onItemClick(v, 0);
		}
		dismissPicker();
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
	public void setDate(int year, int month, int day) {
		year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
		month = Math.max(1, Math.min(12, month));
		yearWheel.setCurrentItem(year - MIN_YEAR);
		monthWheel.setCurrentItem(month - 1);
		updateDays();
		int days = dayWheel.getAdapter().getItemsCount();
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
	 * Sets the title shown above the wheels
	 */
	public void setTitle(String title) {
		setTitle((CharSequence) title);
	}

	@Override
	public void setTitle(CharSequence title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Sets the listener called when OK is pressed; the dialog is dismissed
	 * afterwards.
	 */
	public void setOnPickerSelectListener(OnItemClickListener listener) {
		this.onPickerSelectListener = listener;
	}

	/**
	 * Shows the dialog; the same as show()
	 */
	public void showPicker() {
		show();
	}

	/**
	 * Dismisses the dialog if it is showing
	 */
	public void dismissPicker() {
		if (isShowing()) {
			dismiss();
		}
	}
}
