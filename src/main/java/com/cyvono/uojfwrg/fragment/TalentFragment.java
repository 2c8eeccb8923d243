/*
 * Adds one CosmetologyView, built in code, to a container in the fragment's layout and hands it
 * the layout's search icon view.
 */
package com.cyvono.uojfwrg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.fragment.ui.CosmetologyView;

public class TalentFragment extends BaseFragment {

    /**
     * Inside onCreateView the parameter with the same name hides this field, so inflation there
     * uses the parent that was passed in.
     */
    private LinearLayout container;
    private ImageView searchIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_talent, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        // Uses both fields filled by bindViews, so it must run after bindViews.
        addCosmetologyView();
        initExtras();
    }

    private void addCosmetologyView(){
        CosmetologyView view = new CosmetologyView(activity);
        view.setSearch(searchIcon);
        container.addView(view);
    }
    private void initExtras() {}
    private void bindViews() {
        container = (LinearLayout) this.findView(R.id.layoutTalen);
        searchIcon = (ImageView) this.findView(R.id.imgRight);
    }

}
