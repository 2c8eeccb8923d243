/*
 * Extends NumberPicker so that it restyles its text field as the field is attached. All three
 * addView overloads lead into the three-argument one, which hands each new child to
 * setNumberPicker. A separate helper recolours the divider of any given picker through reflection.
 */
package com.cyvono.uojfwrg.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.cyvono.uojfwrg.R;

import java.lang.reflect.Field;

public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        // Passing null params and then index -1 means every route ends in the overridden
        // three-argument addView.
        this.addView(child, null);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        this.addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setNumberPicker(child);
    }

    public void setNumberPicker(View view) {
        if (view instanceof EditText) {
            EditText text = (EditText) view;
            // Only EditText children change: they get the red colour resource and a size of 18
            // scaled pixels, the unit that setTextSize(float) uses.
            text.setTextColor(getResources().getColor(R.color.red));
            text.setTextSize(18f);
        }
    }

    /**
     * Acts on the picker passed in, not necessarily on this one. It searches the declared fields
     * by name and stops at the first match, and it does nothing when no field is named
     * mSelectionDivider.
     */
    public void setNumberPickerDividerColor(NumberPicker picker) {
        Field[] fields = NumberPicker.class.getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                try {
                    field.set(picker, new ColorDrawable(getResources().getColor(R.color.view)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

}
