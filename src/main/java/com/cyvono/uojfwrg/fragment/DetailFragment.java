/*
 * Lists the menstruation records passed in the arguments under "mtList", one row per record
 * showing its start date, its durationDay and its cycle. The list view is found and the adapter
 * attached in onViewCreated. SuggestAdapter reads beanList from the enclosing fragment, so
 * whatever list initList stores is what the rows show.
 */
package com.cyvono.uojfwrg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.model.MenstruationBean;
import com.cyvono.uojfwrg.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends BaseFragment {

    private ListView listView;

    private List<MenstruationBean> beanList;

    {
        // Starts as an empty list; initList replaces it, and the adapter treats a null list as
        // zero rows.
        beanList = new ArrayList<MenstruationBean>();
    }


    private void initList() {
        Bundle arguments = getArguments();
        // This needs an arguments Bundle and reads the same "mtList" key that AnalyzeFragment
        // reads.
        beanList = arguments.getParcelableArrayList("mtList");
        // The adapter is attached after beanList is replaced, so its first layout already sees the
        // passed records.
        listView.setAdapter(new SuggestAdapter());
    }

    private void initViews() {
        listView = (ListView) findView(R.id.lv_suggest);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initList, which sets the adapter on listView.
        initViews();
        initList();
        initListeners();
    }

    private void initListeners() {

    }

    private final class SuggestAdapter extends BaseAdapter {

        public int getCount() {
            if (beanList == null) {
                return 0;
            }
            return beanList.size();
        }

        public Object getItem(int position) {
            return beanList.get(position);
        }

        /**
         * A row's position doubles as its id.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            MenstruationBean menstruationBean = beanList.get(position);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.view_suggest_item, null, false);
            TextView dateView = view.findViewById(R.id.tv_date);
            TextView durationView = view.findViewById(R.id.tv_number);
            TextView cycleView = view.findViewById(R.id.tv_cycle);
            // beginTime is turned into a string and formatted by TimeFormatter with the pattern
            // "yyyy-MM-dd", so the row shows only the day.
            String beginTime = TimeFormatter.formatTimestamp("" + menstruationBean.beginTime, "yyyy-MM-dd");
            dateView.setText(beginTime);
            // durationDay and cycle are shown as plain numbers with no unit.
            durationView.setText(menstruationBean.durationDay + "");
            cycleView.setText(menstruationBean.cycle + "");

            return view;
        }
    }
}
