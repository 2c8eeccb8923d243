/*
 * AppCompatActivity base that points four Context and Activity fields at itself, so subclasses may
 * use any of these names.
 */
package com.jalvino;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: the Context fields the screens use all point at the activity itself,
 * set before the subclass's own onCreate code runs.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Context mContext;
    protected Context activityContext;
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so code the framework runs inside it already finds them
        // set.
        context = this;
        mContext = this;
        activityContext = this;
        activity = this;
        super.onCreate(savedInstanceState);
    }
}
