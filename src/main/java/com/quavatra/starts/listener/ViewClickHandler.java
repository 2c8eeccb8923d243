/*
 * Forwards each click straight to onViewClick, so subclasses implement only that method.
 */
package com.quavatra.starts.listener;

import android.view.View;

/**
 * Click listener whose subclasses handle the click in onViewClick.
 */
public abstract class ViewClickHandler implements View.OnClickListener {

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}
