/*
 * Shows a fixed list of quiz titles and opens a content screen for the tapped one. onCreateView
 * inflates the layout, then onActivityCreated finds the ListView, wraps the titles in single-key
 * maps for TitleAdapter and installs the click listener. A tap on a title not yet in
 * GlobalState.clickedTitles records it there, saves a CeshiModel through DbManager and refreshes
 * the list. Any tap at positions 0 to 11 then starts QuWei_Content with the position as the string
 * extra "str".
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

public class QuWeiCeShi extends BaseFragment {
	
	ListView listView;
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is usable here because onCreateView has already returned the inflated layout.
        listView = getView().findViewById(R.id.listView);
        List<Map<String, Object>> dataList = buildTitleList();
        listView.setAdapter(new TitleAdapter(getActivity(), dataList));
        listView.setOnItemClickListener(itemClickListener);
 
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ceshi, container, false);
	}
	
	/**
	 * Array order fixes each title's list position, and so the "str" value sent for it; a new
	 * title also needs a matching switch case.
	 */
	String[] titles = new String[]{"测一测你到底放不下的是什么",
			"测一测你能一夜变成明星额几率有多大？",
			"测一测你是不是也是未来的大老板？",
			"测一测看看你是否清纯",
			"测一测你上辈子是什么神",
			"测一测你身上到底有哪些优点？",
			"测一测你像赵默笙吗，测试看看",
			"测一测你愿意做朋友的出气筒分忧解难吗？",
			"测一测朋友到底对你印象如何？",
			"测一测下半年招桃花还是财运？",
			"测一测下辈子你还能遇见他吗",
			"测一测这一生你注定是富贵命还是穷人命？"};
	
	/**
	 * Builds one map per title under the key "title", in array order, so a list position indexes
	 * straight back into titles.
	 */
	public List<Map<String, Object>> buildTitleList() {
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", titles[i]);
			dataList.add(map);
		}
		return dataList;
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		// One Intent is reused for every click; each case overwrites the "str" extra and the
		// target class before starting.
		Intent intent = new Intent();
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Remember the first click on a title and store it
			if(!GlobalState.clickedTitles.containsKey(titles[position])){
				// The empty value is never read; only the key's presence stops a second save.
				GlobalState.clickedTitles.put(titles[position], "");
				{
					CeshiModel ceshiModel = new CeshiModel();
					ceshiModel.title = titles[position];
					// Runs only on a title's first tap, so saveCeshi is called at most once per
					// title while it stays in clickedTitles.
					DbManager.getInstance(activity).saveCeshi(ceshiModel );
					((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
				}
			}
			// Position maps directly to the extra: tapping the fourth title (position 3) sends
			// "3"; positions outside 0 to 11 start nothing.
			switch (position) {
				case 0:
					intent.putExtra("str", "0");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				case 1:
					intent.putExtra("str", "1");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				case 2:
					intent.putExtra("str", "2");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				case 3:
					intent.putExtra("str", "3");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				case 4:
					intent.putExtra("str", "4");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				case 5:
					intent.putExtra("str", "5");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				case 6:
					intent.putExtra("str", "6");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				case 7:
					intent.putExtra("str", "7");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				case 8:
					intent.putExtra("str", "8");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				case 9:
					intent.putExtra("str", "9");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				case 10:
					intent.putExtra("str", "10");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				case 11:
					intent.putExtra("str", "11");
					startActivity(intent.setClass(activity,QuWei_Content.class));
				break;
				default:
				break;
			}
		}
	};
}
