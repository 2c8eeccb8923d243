/*
 * Shows a fixed list of ten quiz titles and opens XingGe_Content for the tapped one. onCreateView
 * inflates the layout, then onActivityCreated finds the ListView and gives it a TitleAdapter built
 * from buildItems along with the click listener. The first tap on a title records it in the shared
 * GlobalState.clickedTitles map and saves a CeshiModel through DbManager before the screen opens.
 * Each tap passes the row position as the string extra "str".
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

public class XingGeCeShi extends BaseFragment {
    ListView listView;
    /**
     * Array index is both the list row position and the "str" value sent on click, so a new entry
     * also needs a matching switch case.
     */
    String[] questions = {"测一测婚后你的老公会富养你吗？",
            "测一测懒人有懒福说的是你吗？",
            "测一测你到底是单纯还是单纯的傻？",
            "测一测你的哪个部位最能诱惑别人？",
            "测一测你更像小时代里面的哪个女主角？",
            "测一测你是女神气质or非主流气质？",
            "测一测你是说一句话就得罪人的那种类型吗？",
            "测一测你希望把孩子培养成什么类型的？",
            "测一测你在哪一方面有天赋_适合什么工作？",
            "测一测上辈子你欠了谁的债这辈子需要还？",
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // A single Intent is reused across clicks; putExtra replaces the earlier "str" value and
        // setClass resets the target each time.
        Intent intent = new Intent();
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only presence of the key matters (the value is an empty string), so each title is
            // saved and the list refreshed only on its first tap.
            if (!GlobalState.clickedTitles.containsKey(questions[position])) {
                GlobalState.clickedTitles.put(questions[position], "");

                CeshiModel model = new CeshiModel();
                model.title = questions[position];

                DbManager.getInstance(activity).saveCeshi(model);

                // The cast assumes the adapter set in onActivityCreated extends BaseAdapter; the
                // refresh redraws rows after the title is recorded.
                BaseAdapter adapter = (BaseAdapter)listView.getAdapter();
                adapter.notifyDataSetChanged();
            }

            // Example: tapping the third row gives position 2 and sends "2"; a position outside 0
            // to 9 opens nothing.
            switch (position) {
                case 0:
                    intent.putExtra("str","0");
                    startActivity(intent.setClass(activity, XingGe_Content.class));
                    break;
                case 1:
                    intent.putExtra("str","1");
                    startActivity(intent.setClass(activity, XingGe_Content.class));
                    break;
                case 2:
                    intent.putExtra("str","2");
                    startActivity(intent.setClass(activity, XingGe_Content.class));
                    break;
                case 3:
                    intent.putExtra("str","3");
                    startActivity(intent.setClass(activity, XingGe_Content.class));
                    break;
                case 4:
                    intent.putExtra("str","4");
                    startActivity(intent.setClass(activity, XingGe_Content.class));
                    break;
                case 5:
                    intent.putExtra("str","5");
                    startActivity(intent.setClass(activity, XingGe_Content.class));
                    break;
                case 6:
                    intent.putExtra("str","6");
                    startActivity(intent.setClass(activity, XingGe_Content.class));
                    break;
                case 7:
                    intent.putExtra("str","7");
                    startActivity(intent.setClass(activity, XingGe_Content.class));
                    break;
                case 8:
                    intent.putExtra("str","8");
                    startActivity(intent.setClass(activity, XingGe_Content.class));
                    break;
                case 9:
                    intent.putExtra("str","9");
                    startActivity(intent.setClass(activity, XingGe_Content.class));
                    break;
            }
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the layout from onCreateView, which has already run by the time
        // onActivityCreated is called.
        listView = getView().findViewById(R.id.listView);
        List<Map<String, Object>> items = buildItems();
        listView.setAdapter(new TitleAdapter(getActivity(), items));
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ceshi, container, false);
    }

    /**
     * Each map holds the single key "title", and list order matches questions so row i shows
     * questions[i].
     */
    public List<Map<String, Object>> buildItems() {
        List<Map<String, Object>> list = new ArrayList<>();
        int size = questions.length;
        for (int i = 0; i < size; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("title", questions[i]);
            list.add(item);
        }
        return list;
    }
}
