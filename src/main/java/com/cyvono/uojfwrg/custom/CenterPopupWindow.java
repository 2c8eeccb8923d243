/*
 * Creates a focusable popup of the given size that also responds to touches outside it and
 * animates with the AnimCenter style. Its fully transparent background drawable leaves the content
 * view to define what is visible.
 */
package com.cyvono.uojfwrg.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import com.cyvono.uojfwrg.R;

public class CenterPopupWindow extends PopupWindow {

    public CenterPopupWindow(Context context, int width, int height) {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setWidth(width);
        setHeight(height);

        setAnimationStyle(R.style.AnimCenter);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
