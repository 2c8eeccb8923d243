/*
 * Shows a histogram of the MenstruationBean list passed in the fragment's arguments: onCreateView
 * inflates the layout, then onViewCreated looks up the HistogramView and hands it that list.
 */
package com.cyvono.uojfwrg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.model.MenstruationBean;
import com.cyvono.uojfwrg.view.HistogramView;

import java.util.ArrayList;

public class AnalyzeFragment extends BaseFragment {

    /**
     * Set in initViews and null until onViewCreated has run.
     */
    private HistogramView histogramView;

    /**
     * The arguments Bundle must hold a parcelable list under "mtList". A missing Bundle throws
     * here.
     */
    private void loadHistogram() {
        Bundle arguments = getArguments();
        // getParcelableArrayList returns null when the key is absent, and that null goes straight
        // to setHistogramList.
        ArrayList<MenstruationBean> mtList = arguments.getParcelableArrayList("mtList");
        histogramView.setHistogramList(mtList);
    }

    private void initViews() {
        histogramView = (HistogramView) findView(R.id.hv);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_analyze, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews has to run first so that histogramView is set before loadHistogram uses it.
        initViews();
        loadHistogram();
        setupOptions();
    }

    private void setupOptions() {

    }
}
