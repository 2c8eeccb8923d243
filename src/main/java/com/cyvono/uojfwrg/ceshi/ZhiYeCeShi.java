/*
 * Shows twelve career-quiz titles in a list and opens ZhiYe_Content for the tapped one.
 * onActivityCreated wraps the titles as maps for TitleAdapter. On the first tap of a title, the
 * click listener records it in GlobalState.clickedTitles and in the database, then refreshes the
 * list so its color changes. Every tap then starts the content screen with the position passed as
 * the "str" extra.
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

public class ZhiYeCeShi extends BaseFragment {
    ListView listView;
    /**
     * Array order matters: a title's index here is the position sent as the str extra and the key
     * used in clickedTitles.
     */
    String[] titles={"测一测别人喜欢你的为人处事方法吗？",
                     "测一测测你的职场贵人会是谁？",
                     "测一测工作中做这些你就是在招人厌",
                     "测一测你的事业前景怎么样",
                     "测一测你靠什么吃饭，测试看看",
                     "测一测你是工作中的小贱人还是小天使？",
                     "测一测你适合做一个领导吗",
                     "测一测你在公司混得怎么样，测试下就知道",
                     "测一测女强人_爱情还是事业你选择哪种？",
                     "测一测上司到底是怎样看你的？",
                     "测一测事业的黄金期在什么时候",
                     "测一测这些星座和你在职场中永远不会是朋友"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ceshi, container,false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView has already returned the inflated layout.
        listView=getView().findViewById(R.id.listView);
        List<Map<String,Object>> items=buildItems();
        listView.setAdapter(new TitleAdapter(getActivity(),items));
        listView.setOnItemClickListener(itemClickListener);
    }
    /**
     * One Intent instance is reused for every click; each putExtra overwrites the previous str
     * value.
     */
    AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        Intent intent=new Intent();
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The containsKey check makes recording happen once per title: repeated taps neither
            // save another CeshiModel nor refresh the adapter.
            if(!GlobalState.clickedTitles.containsKey(titles[position])){
                GlobalState.clickedTitles.put(titles[position],"");
                CeshiModel model=new CeshiModel();
                model.title=titles[position];
                DbManager.getInstance(activity).saveCeshi(model);
                BaseAdapter adapter=(BaseAdapter)listView.getAdapter();
                // notifyDataSetChanged re-runs TitleAdapter.getView, which now finds the title in
                // clickedTitles and switches its color.
                adapter.notifyDataSetChanged();
            }
            // Each case sends its position as a string; for example, tapping the fourth row sends
            // str "3".
            switch (position){

                case 0:
                    intent.putExtra("str","0");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
                case 1:
                    intent.putExtra("str","1");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
                case 2:
                    intent.putExtra("str","2");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
                case 3:
                    intent.putExtra("str","3");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
                case 4:
                    intent.putExtra("str","4");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
                case 5:
                    intent.putExtra("str","5");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
                case 6:
                    intent.putExtra("str","6");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
                case 7:
                    intent.putExtra("str","7");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
                case 8:
                    intent.putExtra("str","8");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
                case 9:
                    intent.putExtra("str","9");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
                case 10:
                    intent.putExtra("str","10");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
                case 11:
                    intent.putExtra("str","11");
                    startActivity(intent.setClass(activity,ZhiYe_Content.class));
                    break;
            }
        }
    };
    /**
     * Wraps each title in a map under the "title" key, which is the key TitleAdapter reads.
     */
    public List<Map<String,Object>> buildItems(){
        List<Map<String,Object>>items=new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Map<String,Object> item=new HashMap<>();
            item.put("title",titles[i]);
            items.add(item);
        }
        return items;
    }
}
