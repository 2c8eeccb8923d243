package com.quavatra.starts.view.datepicker;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when a item is clicked.
 * 
 */
public interface OnItemClickListener {
    /**
     * Called when a item has been clicked.
     * 
     * @param v
     *            The view that was clicked
     * @param position
     *            The position of the clicked item.
     */
    void onItemClick(View v, int position);
}
