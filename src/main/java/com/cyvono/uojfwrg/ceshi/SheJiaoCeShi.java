/*
 * Shows a fixed list of social quiz titles and opens a detail screen for the one tapped.
 * onCreateView inflates the layout, and onActivityCreated wraps each title in a map and hands the
 * maps to the list's adapter. A tap records the title in the shared GlobalState map and saves it
 * to the database the first time only. It then refreshes the list and starts SheJiao_Content with
 * the tapped position as a string.
 */
package com.cyvono.uojfwrg.ceshi;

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

public class SheJiaoCeShi extends BaseFragment {
    /**
     * Array order matters: index i is both the list row and the number sent as the "str" extra, so
     * the eleven entries line up with cases 0 to 10 below.
     */
    String[] titles = {"测一测别人眼中的你讲话得体吗？", "测一测谁是你的贵人",
            "测一测你的情商与智商是否协调", "测一测你在哪个阶层生活能如鱼得水？",
            "测一测看看你身边的人是否喜欢你", "测一测你成为大人物的本事",
            "测一测你的随机应变能力", "测一测你如何应对不感兴趣的人",
            "测一测你喜欢和哪些人做朋友？", "测一测最适合你的人生角色",
            "测一测你与闺蜜上辈子是什么关系"};
    /**
     * Assigned in onActivityCreated; the click listener reads it later to reach the adapter.
     */
    ListView listView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        listView = getView().findViewById(R.id.listView);
        List<Map<String, Object>> listItems = buildItemList();
        listView.setAdapter(new TitleAdapter(getActivity(), listItems));
        listView.setOnItemClickListener(itemClickListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ceshi, container, false);
    }

    /**
     * Builds one new HashMap per title under the key "title", in array order, so row i shows
     * titles[i].
     */
    public List<Map<String, Object>> buildItemList() {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("title", titles[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * Initialised when the fragment is constructed, so it uses titles and listView only when a row
     * is tapped, after listView has been set.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // One Intent serves every tap: putExtra with the same key replaces the earlier "str"
        // value, and setClass returns this same intent.
        Intent intent = new Intent();

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Save a title only the first time it is opened
            if (!GlobalState.clickedTitles.containsKey(titles[position])) {
                // The map is used as a set, with an empty string as the value. Tapping row 2 twice
                // saves its title only once, for as long as the map keeps the entry.
                GlobalState.clickedTitles.put(titles[position], "");
                CeshiModel ceshiModel = new CeshiModel();
                ceshiModel.title = titles[position];
                // The new model carries only the title; its other fields are left at their
                // defaults.
                DbManager.getInstance(activity).saveCeshi(ceshiModel);
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
            // Every case sends its own position as a decimal string, so tapping row 3 sends "3"
            // and then opens SheJiao_Content.
            switch (position) {
                case 0:
                    intent.putExtra("str", 0 + "");
                    startActivity(intent.setClass(activity, SheJiao_Content.class));
                    break;
                case 1:
                    intent.putExtra("str", 1 + "");
                    startActivity(intent.setClass(activity, SheJiao_Content.class));
                    break;
                case 2:
                    intent.putExtra("str", 2 + "");
                    startActivity(intent.setClass(activity, SheJiao_Content.class));
                    break;
                case 3:
                    intent.putExtra("str", 3 + "");
                    startActivity(intent.setClass(activity, SheJiao_Content.class));
                    break;
                case 4:
                    intent.putExtra("str", 4 + "");
                    startActivity(intent.setClass(activity, SheJiao_Content.class));
                    break;
                case 5:
                    intent.putExtra("str", 5 + "");
                    startActivity(intent.setClass(activity, SheJiao_Content.class));
                    break;
                case 6:
                    intent.putExtra("str", 6 + "");
                    startActivity(intent.setClass(activity, SheJiao_Content.class));
                    break;
                case 7:
                    intent.putExtra("str", 7 + "");
                    startActivity(intent.setClass(activity, SheJiao_Content.class));
                    break;
                case 8:
                    intent.putExtra("str", 8 + "");
                    startActivity(intent.setClass(activity, SheJiao_Content.class));
                    break;
                case 9:
                    intent.putExtra("str", 9 + "");
                    startActivity(intent.setClass(activity, SheJiao_Content.class));
                    break;
                case 10:
                    intent.putExtra("str", 10 + "");
                    startActivity(intent.setClass(activity, SheJiao_Content.class));
                    break;
            }
        }
    };
}
