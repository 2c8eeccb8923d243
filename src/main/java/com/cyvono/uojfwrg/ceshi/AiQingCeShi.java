/*
 * Shows a fixed array of test titles in a list and opens AiQing_Content for the row that was
 * clicked. onCreateView inflates the layout. onActivityCreated then finds the ListView in it,
 * turns questions into one-entry maps for TitleAdapter and attaches the click listener. The first
 * click on a title records it in GlobalState.clickedTitles, saves it through DbManager and
 * refreshes the list. Every click passes the row position as the string extra "str".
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
public class AiQingCeShi extends BaseFragment{
    ListView listView;

    String[] questions = new String[]{"测一测婚后你能有优质的生活质量吗？", "测一测究竟是谁阻挡了你的金玉良缘？", "测一测就算是独角戏，你也愿意为谁守护终生","测一测恋爱方式你选对了吗？",
            "测一测恋人最希望你做的是什么","测一测哪种异性最容易泡到你？","测一测能让你奋不顾身的男人类型","测一测你的爱情需要几年的长跑？",
            "测一测你的跨国情缘指数有多高","测一测你对爱情是顺其自然还是奋不顾身","测一测你还能赶上今年脱单的末班车","测一测你是天生少奶奶命嘛","测一测你在感情中有何不为人知的阴暗面",
    "测一测你在他心中的地位有多重要","测一测情人如果敢背叛你，你对TA会有多狠？","测一测同床共枕下的你们，会是怎样的婚姻模式","测一测遇见真爱，你还剩下多少幸运值","测一测缘分深不深","测一测在爱情中，你是优雅高贵还是容易犯贱","测一测主动追求他对你来说有可能吗","测一测搞定男票_你行还是不行？","测一测海誓山盟再多大难时陪你的还是他吗？","测一测结婚之后会改变你的是什么？","哪种类型男生最适合与你长相厮守？","测一测你的男票将来会是个好老公吗？","测一测你结婚在哪个年龄阶段会比较好？","测一测你们上演的是哪种类型爱情戏","测一测你是一个外貌协会的人吗？","测一测你适合走哪一种恋爱路线呢？","测一测丘比特之神在什么时候眷顾你呢","测一测未来的你会和谁共度余生？","测一测一杯咖啡，就能测出你的恋爱观"};
    /**
     * A single Intent is reused for every click. putExtra overwrites "str" each time, so only the
     * current position is sent.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
        Intent intent = new Intent();
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The shared map is checked and filled before saving. So a title is saved at most once
            // per process, even after repeated clicks or from another fragment that uses the same
            // map.
            if(!GlobalState.clickedTitles.containsKey(questions[position])){
                GlobalState.clickedTitles.put(questions[position],"");
                CeshiModel ceShi = new CeshiModel();
                ceShi.title = questions[position];
                DbManager.getInstance(activity).saveCeshi(ceShi);
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
            intent.putExtra("str", position+"");
            startActivity(intent.setClass(activity, AiQing_Content.class));

        }
    };
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView has already returned the inflated layout.
        this.listView = getView().findViewById(R.id.listView);
        List<Map<String, Object>> titles = buildTitleList();
        this.listView.setAdapter(new TitleAdapter(getActivity(),titles));
        this.listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.ceshi, container, false);
    }
    /**
     * The list keeps array order, so list position i maps back to questions[i] in the click
     * handler. Each map holds only the "title" key.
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
