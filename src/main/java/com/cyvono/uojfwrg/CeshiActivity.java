/*
 * Shows CeShiFragment inside layoutCeshi.
 */
package com.cyvono.uojfwrg;

import android.os.Bundle;

import com.cyvono.uojfwrg.fragment.CeShiFragment;
import com.jalvino.BaseActivity;

/**
 * The quiz section: hosts CeShiFragment.
 */
public class CeshiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceshi);
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layoutCeshi, new CeShiFragment()).commit();
        }
    }
}
