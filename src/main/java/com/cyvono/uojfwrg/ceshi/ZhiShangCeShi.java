/*
 * Shows a list of nine quiz titles and opens ZhiShang_Content for the title tapped. On the first
 * tap of a title, it records the title in the shared GlobalState.clickedTitles map, saves it
 * through CeshiDatabase and refreshes the list. onCreateView inflates the layout.
 * onActivityCreated then wires the list to a TitleAdapter and the click listener.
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
import com.cyvono.uojfwrg.db.CeshiDatabase;
import com.cyvono.uojfwrg.fragment.BaseFragment;
import com.cyvono.uojfwrg.model.CeshiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhiShangCeShi extends BaseFragment {
	ListView listView;
	/**
	 * The array order fixes each title's row position, and that position is the value sent to the
	 * content screen.
	 */
	String[] questions = new String[]{"测一测别人跟你沟通真的是头疼",  "测一测你的逻辑缜密程度",
			"测一测丢三落四_你的健忘程度有多惨？",  "测一测你的才能在什么时候会被激发",
			"测一测你的反应判断力如何",  "测一测你的生活理智消费还是感性消费？",  "测一测你是真聪明还是小精明",
			"测一测你是真傻还是装傻？", "测一测以你的头脑适合创业吗"};
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
		// One Intent is reused for every click; each putExtra under the same "str" key replaces
		// the earlier value.
		Intent intent = new Intent();
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			//将原有的表格造成已经读取的效果
			if(!GlobalState.clickedTitles.containsKey(questions[position])){
				// The title is stored in the shared map before saving, so later taps on the same
				// title skip the save and the refresh.
				GlobalState.clickedTitles.put(questions[position], "");
				CeshiModel ceshiLook = new CeshiModel();
				ceshiLook.title = questions[position];
				CeshiDatabase database = CeshiDatabase.getInstance(activity);
				database.saveCeshi(ceshiLook);//保存咨询过的文章数据
				((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();//listView更新数据
			}

			// Each case sends its position as a string, so row 4 sends "4"; a position with no
			// case starts nothing.
			switch(position){
			case 0:
				intent.putExtra("str", "0");
				startActivity(intent.setClass(activity, ZhiShang_Content.class));
				break;
			case 1:
				intent.putExtra("str", "1");
				startActivity(intent.setClass(activity, ZhiShang_Content.class));
				break;
			case 2:
				intent.putExtra("str", "2");
				startActivity(intent.setClass(activity, ZhiShang_Content.class));
				break;
			case 3:
				intent.putExtra("str", "3");
				startActivity(intent.setClass(activity, ZhiShang_Content.class));
				break;
			case 4:
				intent.putExtra("str", "4");
				startActivity(intent.setClass(activity, ZhiShang_Content.class));
				break;
			case 5:
				intent.putExtra("str", "5");
				startActivity(intent.setClass(activity, ZhiShang_Content.class));
				break;
			case 6:
				intent.putExtra("str", "6");
				startActivity(intent.setClass(activity, ZhiShang_Content.class));				
				break;
			case 7:
				intent.putExtra("str", "7");
				startActivity(intent.setClass(activity, ZhiShang_Content.class));				
				break;
			case 8:
				intent.putExtra("str", "8");
				startActivity(intent.setClass(activity, ZhiShang_Content.class));				
				break;						
			}

		}	
	};
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// listView must be set here before clicks arrive, because the click handler reads its
		// adapter.
		listView = getView().findViewById(R.id.listView);
		List<Map<String, Object>> items = buildItems();
		listView.setAdapter(new TitleAdapter(getActivity(), items));
		listView.setOnItemClickListener(itemClickListener);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ceshi, container, false);
	}	
	/**
	 * Each title goes in its own map under the key "title", in array order, so row positions match
	 * the click handler's cases.
	 */
	public List<Map<String, Object>> buildItems(){
		Map<String, Object> item;
		List<Map<String, Object>> items = new ArrayList<>();
		for(int i=0; i<questions.length; i++) {
			item = new HashMap<>();
			item.put("title", questions[i]);
			items.add(item);
		}
		return items;
	}
}
