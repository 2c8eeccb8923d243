/*
 * Builds the whole dialog in the constructor: a header with the title and an OK button, then
 * whatever createWheels returns, in a window pinned full-width to the bottom. Pressing OK passes
 * the OK button and getCurrentItem to the listener, then dismisses the dialog. Subclasses replace
 * the content by overriding createWheels, and must then override getCurrentItem as well.
 */
package com.quavatra.starts.view.datepicker;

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
 * A dialog shown at the bottom of the screen with a title, one wheel of
 * strings and an OK button. The views are built in code, so no resources are
 * needed.
 * 
 */
public class UIPickerView extends Dialog {

	/** Views **/
	private TextView titleView;
	private WheelView wheelView;
	private Button okButton;

	/** Called when OK is pressed **/
	private OnItemClickListener onPickerSelectListener;

	/**
	 * Constructor
	 * 
	 * @param context
	 *          the context, normally an activity
	 */
	public UIPickerView(Context context) {
		// createWheels runs inside this call, before a subclass's field initializers and
		// constructor body, so a subclass can use its wheels only after super returns.
		super(context);
		initViews(context);
	}

	/**
	 * Truncates to whole pixels, e.g. 10 dp at density 2 gives 20 px.
	 */
	protected int dp(Context context, float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	private void initViews(Context context) {
		// A window feature has to be requested before setContentView below, or the dialog rejects
		// it.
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
		// The title has weight 1 and zero width, so it takes the remaining width and the OK button
		// keeps its natural size at the right edge.
		header.addView(okButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		root.addView(header, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

		// The hook's view fills the dialog's width below the 48 dp header.
		root.addView(createWheels(context), new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		// Touching outside cancels without calling the OK listener.
		setCanceledOnTouchOutside(true);

		Window window = getWindow();
		if (window != null) {
			// A transparent background and zero decor padding let the white root reach the screen
			// edges; with MATCH_PARENT width and bottom gravity the dialog becomes a full-width
			// sheet.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Builds what is shown below the header: here one wheel of strings
	 */
	protected View createWheels(Context context) {
		// Overriders return their own view instead; wheelView then stays null, and setWheelValue,
		// setCurrentItem, getSelectWheelValue and the base getCurrentItem cannot be used.
		wheelView = new WheelView(context);
		return wheelView;
	}

	private void onOkClicked(View v) {
		// The listener runs before dismissal, so it can still read the wheel state; with no
		// listener OK only dismisses.
		if (onPickerSelectListener != null) {
			onPickerSelectListener.onItemClick(v, getCurrentItem());
		}
		dismissPicker();
	}

	/**
	 * Sets the strings on the wheel. The current index is kept if still in
	 * range.
	 */
	public void setWheelValue(String[] values) {
		// A new adapter on every call; a null array gives an empty wheel.
		wheelView.setAdapter(new ArrayWheelAdapter<String>(values));
	}

	/**
	 * Sets the wheel's current index
	 */
	public void setCurrentItem(int index) {
		wheelView.setCurrentItem(index);
	}

	/**
	 * Gets the wheel's current index
	 */
	public int getCurrentItem() {
		return wheelView.getCurrentItem();
	}

	/**
	 * Gets the string shown at the current index, or null when the wheel is
	 * empty.
	 */
	public String getSelectWheelValue() {
		WheelAdapter adapter = wheelView.getAdapter();
		return adapter != null ? adapter.getItem(wheelView.getCurrentItem()) : null;
	}

	/**
	 * Sets the title shown above the wheel
	 */
	public void setTitle(String title) {
		// The cast picks the CharSequence overload below; without it the call would resolve to
		// this method again and recurse endlessly.
		setTitle((CharSequence) title);
	}

	@Override
	public void setTitle(CharSequence title) {
		// titleView is set only partway through initViews, so a call made before then is ignored.
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Sets the listener called when OK is pressed, with the OK button and the
	 * current index; the dialog is dismissed afterwards.
	 */
	public void setOnPickerSelectListener(OnItemClickListener listener) {
		this.onPickerSelectListener = listener;
	}

	/**
	 * Gets the wheel
	 */
	public WheelView getWheelView() {
		return wheelView;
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
		// The check lets OK and outside calls dismiss without acting on a dialog that is no longer
		// shown.
		if (isShowing()) {
			dismiss();
		}
	}
}
