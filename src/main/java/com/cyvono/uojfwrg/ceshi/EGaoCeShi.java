/*
 * Lists seven quiz titles and opens the chosen quiz in EGao_Content. onCreateView inflates the
 * layout; onActivityCreated then finds the list and fills it through buildItems, which wraps each
 * entry of questions in a map under "title" for TitleAdapter. On a click, the listener records the
 * title the first time it is opened, in both GlobalState.clickedTitles and the database, and
 * refreshes the list. It then starts EGao_Content with the row position as the string extra "str".
 */
package com.cyvono.uojfwrg.ceshi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyvono.uojfwrg.R;
import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.database.DbManager;
import com.cyvono.uojfwrg.fragment.BaseFragment;
import com.cyvono.uojfwrg.model.CeshiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TargetApi(11)
public class EGaoCeShi extends BaseFragment {
    /**
     * Assigned in onActivityCreated; the click listener casts its adapter to BaseAdapter to
     * refresh the rows after recording a click.
     */
    ListView listView;
    /**
     * Index i is list row i, the key stored in clickedTitles and the position the click switch
     * turns into "0".."6", so the order must match the titles in EGao_Content.
     */
    String[] questions;

    /**
     * The array is filled here, before any view exists, so buildItems and the click listener can
     * rely on it being set.
     */
    public EGaoCeShi() {
        String[] questions2 = new String[7];
        questions2[0] = "测一测你的嫉妒心有多强？";
        questions2[1] = "测一测你发疯之后会变成什么样子？";
        questions2[2] = "测一测你和你的王子会在哪些地方偶遇呢？";
        questions2[3] = "测一测你让人产生性冲动的指数";
        questions2[4] = "测一测你嘴贱的指数有多高";
        questions2[5] = "测一测有思想的段子手是你可以担当的吗？";
        questions2[6] = "测一测最近你会被人抢走什么？";
        this.questions = questions2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is only non-null after onCreateView has returned the inflated layout, which is
        // why the lookup happens here.
        this.listView = getView().findViewById(R.id.listView);
        this.listView.setAdapter(new TitleAdapter(getActivity(), buildItems()));
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ceshi, container, false);
    }

    /**
     * Builds one map per title, keyed "title", in array order, so row i shows questions[i]; seven
     * titles give seven rows.
     */
    public List<Map<String, Object>> buildItems() {
        List<Map<String, Object>> names = new ArrayList<>();
        for (int i = 0; i < this.questions.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("title", this.questions[i]);
            names.add(item);
        }
        return names;
    }

    /**
     * One Intent serves every click; putExtra with the same "str" key replaces the previous value,
     * so each launch carries only the current position.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        Intent intent = new Intent();

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Remember the opened test the first time it is clicked
            if (!GlobalState.clickedTitles.containsKey(EGaoCeShi.this.questions[position])) {
                // Only the key's presence matters; the empty value is never read here.
                GlobalState.clickedTitles.put(EGaoCeShi.this.questions[position], "");
                CeshiModel model = new CeshiModel();
                model.title = EGaoCeShi.this.questions[position];
                // The title is saved only on this first click, because the containsKey check above
                // skips repeats.
                DbManager.getInstance(EGaoCeShi.this.activity).saveCeshi(model);
                ((BaseAdapter) EGaoCeShi.this.listView.getAdapter()).notifyDataSetChanged();
            }
            // Positions 0 to 6 send their number as a string that EGao_Content.bindContent matches
            // against "0".."6"; any other position starts nothing.
            switch (position) {
                case 0:
                    this.intent.putExtra("str", "0");
                    EGaoCeShi.this.startActivity(this.intent.setClass(EGaoCeShi.this.activity, EGao_Content.class));
                    return;
                case 1:
                    this.intent.putExtra("str", "1");
                    EGaoCeShi.this.startActivity(this.intent.setClass(EGaoCeShi.this.activity, EGao_Content.class));
                    return;
                case 2:
                    this.intent.putExtra("str", "2");
                    EGaoCeShi.this.startActivity(this.intent.setClass(EGaoCeShi.this.activity, EGao_Content.class));
                    return;
                case 3:
                    this.intent.putExtra("str", "3");
                    EGaoCeShi.this.startActivity(this.intent.setClass(EGaoCeShi.this.activity, EGao_Content.class));
                    return;
                case 4:
                    this.intent.putExtra("str", "4");
                    EGaoCeShi.this.startActivity(this.intent.setClass(EGaoCeShi.this.activity, EGao_Content.class));
                    return;
                case 5:
                    this.intent.putExtra("str", "5");
                    EGaoCeShi.this.startActivity(this.intent.setClass(EGaoCeShi.this.activity, EGao_Content.class));
                    return;
                case 6:
                    this.intent.putExtra("str", "6");
                    EGaoCeShi.this.startActivity(this.intent.setClass(EGaoCeShi.this.activity, EGao_Content.class));
                    return;
                default:
                    return;
            }
        }
    };
}
