/*
 * Base fragment that keeps the host activity as a Context and offers a shortcut for finding views
 * in the fragment's own layout.
 */
package com.cyvono.uojfwrg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * Null until onCreate runs.
     */
    protected Context activity;

    /**
     * Only usable once onCreateView has returned a view, since getView() is null before that.
     */
    public View findView(int id) {
        return getView().findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        LayoutInflater.from(getActivity());
    }
}
