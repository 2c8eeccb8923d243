/*
 * Shows ten fixed test titles in a list and opens CaiFu_Content for the row that was clicked. The
 * layout is inflated in onCreateView. onActivityCreated then finds the ListView, builds one-entry
 * title maps in array order for TitleAdapter and attaches the click listener. The first click on a
 * title adds it to GlobalState.clickedTitles, saves it as a CeshiModel through DbManager and
 * refreshes the list. Every click sends the row index as the string extra "str".
 */
package com.cyvono.uojfwrg.ceshi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.database.DbManager;
import com.cyvono.uojfwrg.fragment.BaseFragment;
import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.model.CeshiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CaiFuCeShi extends BaseFragment{
    ListView listView;

    String[] questions = new String[]{"测一测你的一生会有多少贵人帮助", "测一测你步入中产阶级需要几年？", "测一测你发财应该走哪个方向","测一测看看你今年财运会稳步上涨吗",
            "测一测没钱你的心里就会很着急吗","测一测命中注定你就是一个有钱人吗","测一测你到底是为何一直在漏财", "测一测你的致富捷径是什么",
            "测一测是什么才会让你得到更多的财富？","测一测适合你的省钱方法是什么"};
    /**
     * The one Intent is shared by all clicks. putExtra replaces "str" and setClass returns the
     * same Intent, so each launch carries only the latest index.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
        Intent intent = new Intent();
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The title goes into the shared map before it is saved. Later clicks on the same
            // title, here or in another fragment using the map, skip the database write and the
            // refresh.
            if(!GlobalState.clickedTitles.containsKey(questions[position])){
                GlobalState.clickedTitles.put(questions[position],"");
                CeshiModel ceShi = new CeshiModel();
                ceShi.title = questions[position];
                DbManager.getInstance(activity).saveCeshi(ceShi);
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
            // Positions 0 to 9 each send their own index as a string, such as "3" for position 3.
            // That equals position+"" for all ten titles. A position outside that range starts no
            // activity.
            switch(position){
                case 0:
                    intent.putExtra("str", "0");
                    startActivity(intent.setClass(activity, CaiFu_Content.class));
                    break;
                case 1:
                    intent.putExtra("str", "1");
                    startActivity(intent.setClass(activity, CaiFu_Content.class));
                    break;
                case 2:
                    intent.putExtra("str", "2");
                    startActivity(intent.setClass(activity, CaiFu_Content.class));
                    break;
                case 3:
                    intent.putExtra("str", "3");
                    startActivity(intent.setClass(activity, CaiFu_Content.class));
                    break;
                case 4:
                    intent.putExtra("str", "4");
                    startActivity(intent.setClass(activity, CaiFu_Content.class));
                    break;
                case 5:
                    intent.putExtra("str", "5");
                    startActivity(intent.setClass(activity, CaiFu_Content.class));
                    break;
                case 6:
                    intent.putExtra("str", "6");
                    startActivity(intent.setClass(activity, CaiFu_Content.class));
                    break;
                case 7:
                    intent.putExtra("str","7");
                    startActivity(intent.setClass(activity,CaiFu_Content.class));
                    break;
                case 8:
                    intent.putExtra("str","8");
                    startActivity(intent.setClass(activity,CaiFu_Content.class));
                    break;
                case 9:
                    intent.putExtra("str","9");
                    startActivity(intent.setClass(activity,CaiFu_Content.class));
                    break;
            }
        }
    };
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The view exists by now, because onCreateView has already returned the inflated ceshi
        // layout.
        this.listView = getView().findViewById(R.id.listView);
        List<Map<String, Object>> titles = buildTitleList();
        this.listView.setAdapter(new TitleAdapter(getActivity(),titles));
        this.listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container.
        return inflater.inflate(R.layout.ceshi, container, false);
    }
    /**
     * Builds one map per question in array order, so list position i refers to questions[i] in the
     * click handler. Each map holds only the "title" key.
     */
    public List<Map<String, Object>> buildTitleList() {

        List<Map<String, Object>> list = new ArrayList<>();

        for (int i=0; i<questions.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", questions[i]);
            list.add(map);
        }

        return list;
    }

}
