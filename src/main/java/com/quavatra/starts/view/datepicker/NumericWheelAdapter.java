package com.quavatra.starts.view.datepicker;

/**
 * Numeric wheel adapter.
 * 
 */
public class NumericWheelAdapter implements WheelAdapter {
	/** The minimum value **/
	private int minValue;

	/** The maximum value **/
	private int maxValue;

	/** The format string **/
	private String format;

	/**
	 * Constructor without format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *          the wheel min value
	 * @param maxValue
	 *          the wheel max value
	 * @param format
	 *          the format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer
					.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included, so a range of 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaxLength() {
		// Widest absolute value plus one column for a minus sign; for -5 to 12 this gives 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));

		int maxLen = Integer.toString(max).length();
		return minValue < 0 ? maxLen + 1 : maxLen;
	}

}
