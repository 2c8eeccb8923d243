/*
 * Shows a list of eight test titles and opens YaLi_Content for the tapped one. onCreateView
 * inflates the layout, then onActivityCreated fills the ListView from buildTitleList, whose rows
 * follow the order of titles. On a tap, itemClickListener records a title the first time it is
 * tapped, both in GlobalState.clickedTitles and through DbManager, and redraws the list. It then
 * passes the row position as the "str" extra, which YaLi_Content uses to pick its question.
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

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.database.DbManager;
import com.cyvono.uojfwrg.fragment.BaseFragment;
import com.cyvono.uojfwrg.model.CeshiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YaLiCeShi extends BaseFragment {

    ListView listView;

    /**
     * Order matters: entry i is sent as the "str" extra "i", which YaLi_Content uses to index its
     * own title, question and choice arrays, so these eight entries must stay aligned with those
     * arrays.
     */
    String[] titles = { "测一测你如何释放心理压力",
            "测一测啥原因让你总失败", "测一测你的心理压力来源",
            "测一测你是劳碌命吗？", "测一测让你放弃梦想的原因",
            "测一测你的抗压能力怎么样", "测一测你怎么样减压最有效","测一测随身物品测压力来源" };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so getView() returns the inflated layout that holds the
        // list.
        listView = getView().findViewById(R.id.listView);
        List<Map<String, Object>> data = buildTitleList();

        // The adapter receives the maps from buildTitleList, so list row i corresponds to
        // titles[i] and to the position seen in onItemClick.
        listView.setAdapter(new TitleAdapter(this.getActivity(), data));
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ceshi, container, false);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // One Intent is reused for every tap; each putExtra overwrites the earlier "str" value, so
        // only the current position is sent.
        Intent intent = new Intent();

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           // 该标题未被点击过，记录该标题并刷新列表
           if (!GlobalState.clickedTitles.containsKey(titles[position])) {
                GlobalState.clickedTitles.put(titles[position], "");

                // Only the first tap on a title stores a record, because the containsKey check
                // above skips titles already in GlobalState.clickedTitles.
                CeshiModel model = new CeshiModel();
                model.title = titles[position];
                DbManager.getInstance(activity).saveCeshi(model);

                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }

            // Each case sends its own position as a string, e.g. tapping the third row sends "2";
            // a position outside 0 to 7 starts nothing.
            switch (position) {
                case 0:
                    intent.putExtra("str", "0");
                    startActivity(intent.setClass(activity, YaLi_Content.class));
                    break;
                case 1:
                    intent.putExtra("str", "1");
                    startActivity(intent.setClass(activity, YaLi_Content.class));
                    break;
                case 2:
                    intent.putExtra("str", "2");
                    startActivity(intent.setClass(activity, YaLi_Content.class));
                    break;
                case 3:
                    intent.putExtra("str", "3");
                    startActivity(intent.setClass(activity, YaLi_Content.class));
                    break;
                case 4:
                    intent.putExtra("str", "4");
                    startActivity(intent.setClass(activity, YaLi_Content.class));
                    break;
                case 5:
                    intent.putExtra("str", "5");
                    startActivity(intent.setClass(activity, YaLi_Content.class));
                    break;
                case 6:
                    intent.putExtra("str", "6");
                    startActivity(intent.setClass(activity, YaLi_Content.class));
                    break;
                case 7:
                    intent.putExtra("str", "7");
                    startActivity(intent.setClass(activity, YaLi_Content.class));
                    break;
            }
        }
    };

    /**
     * Builds one map per title under the key "title", in array order, with no filtering or
     * sorting.
     */
    public List<Map<String, Object>> buildTitleList() {

        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", titles[i]);
            result.add(map);
        }
        return result;
    }
}
