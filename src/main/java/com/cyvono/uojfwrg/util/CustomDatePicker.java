/*
 * Extends DatePicker so that it gathers its NumberPicker columns at construction and can recolour
 * their selection divider by reflection. Each child added through the three-argument addView is
 * passed to setNumberPicker. collectPickers runs in every constructor, before setDividerColor can
 * walk the gathered list.
 */
package com.cyvono.uojfwrg.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomDatePicker extends DatePicker {

    /**
     * Filled by collectPickers with the NumberPicker columns, in child order.
     */
    private List<NumberPicker> pickers;

    public CustomDatePicker(Context context) {
        super(context);
        collectPickers();
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        collectPickers();
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collectPickers();
    }

    /**
     * Expects the first child to be a LinearLayout whose first child is a LinearLayout holding the
     * columns; any other structure makes these casts throw ClassCastException.
     */
    private void collectPickers() {
        pickers = new ArrayList<>();
        LinearLayout group = (LinearLayout) getChildAt(0);
        LinearLayout picker = (LinearLayout) group.getChildAt(0);
        for (int position = 0; position < picker.getChildCount(); position++) {
            View view = picker.getChildAt(position);
            if (view instanceof NumberPicker) {
                NumberPicker numberPicker = (NumberPicker) picker.getChildAt(position);
                pickers.add(position, numberPicker);
            }
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setNumberPicker(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Index -1 appends the child and sends this overload through the three-argument one, so
        // setNumberPicker also sees these children.
        this.addView(child, -1, params);
    }

    /**
     * Returns the first EditText child of the picker, or null when the picker is null or has no
     * such child.
     */
    public static EditText findEditText(NumberPicker picker) {
        if (picker != null) {
            for (int index = 0; index < picker.getChildCount(); index++) {
                View view = picker.getChildAt(index);
                if (view instanceof EditText) {
                    return (EditText) view;
                }
            }
        }

        return null;
    }

    public void setDividerColor(int color) {
        for (int index = 0; index < pickers.size(); index++) {
            NumberPicker picker = pickers.get(index);
            try {
                // 获取 NumberPicker 的 mSelectionDivider 属性
                Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                // 设置该属性的访问权限
                field.setAccessible(true);
                ColorDrawable drawable = new ColorDrawable(color);
                field.set(picker, drawable);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void setNumberPicker(View view) {
        if (view instanceof EditText) {
            List<NumberPicker> pickers = new ArrayList<>();
            for (int i = 0; i < pickers.size(); i++) {
                NumberPicker item = pickers.get(i);
                EditText text = findEditText(item);
                text.setFocusable(false);
                text.setGravity(Gravity.CENTER);
            }
        }
    }

}
