/*
 * Keeps the caller's array by reference, so later changes to its elements show on the wheel. Bad
 * indexes and null elements both give null. getMaxLength feeds WheelView's width estimate, where
 * null elements count as length 0.
 */
package com.quavatra.starts.view.datepicker;

/**
 * Wheel adapter backed by an array; an item's text is its toString().
 * 
 * @param <T>
 *          the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	/** The items **/
	private T items[];

	/**
	 * Constructor
	 * 
	 * @param items
	 *          the items, shown in array order
	 */
	public ArrayWheelAdapter(T items[]) {
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		if (items != null && index >= 0 && index < items.length) {
			T item = items[index];
			return item != null ? item.toString() : null;
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// No array counts as an empty wheel, which WheelView then neither draws items for nor lets
		// the user scroll.
		return items != null ? items.length : 0;
	}

	@Override
	public int getMaxLength() {
		// Length of the longest item text.
		int max = 0;
		if (items != null) {
			for (T item : items) {
				if (item != null) {
					max = Math.max(max, item.toString().length());
				}
			}
		}
		return max;
	}

}
