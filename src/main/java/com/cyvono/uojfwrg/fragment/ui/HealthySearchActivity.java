/*
 * Searches health articles by keyword and pages the results into a list. The search button, the
 * enter key and each hot-keyword chip all start a new search from page 1 with refreshing set.
 * Reaching the end of the list asks for the next page with refreshing cleared. Both paths go
 * through search, which calls HealthApi.loadByInputWord and passes the reply to handleResult. The
 * page counter, the refreshing and loading flags and the items list are shared by these paths, and
 * the adapter holds the same list. An error reply, or an empty reply on an empty list, shows a
 * header message and turns off pull-to-refresh and scroll loading until the next search turns them
 * back on.
 */
package com.cyvono.uojfwrg.fragment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.App;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.api.HealthApi;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.model.HealthyEntity;
import com.cyvono.uojfwrg.util.ResultCallback;
import com.cyvono.uojfwrg.util.ToastUtils;
import com.cyvono.uojfwrg.view.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Activity - 搜索健康知识
 */
public class HealthySearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
	private ImageView backButton;
	private TextView searchButton;//搜索按钮
	private EditText searchInput;//搜索输入
	private SwipeRefreshLayout refreshLayout;
	private ListView resultList;//结果列表
	private View headerView, footView;
	private TextView emptyText, recommendText;
	private LinearLayout footLoadingLayout;
	private TextView footLoadText;
	private WarpLinearLayout hotLayout;//热门搜索

	private Context context;
	private InputMethodManager inputMethodManager;

	private HealthyListAdapter adapter;
	/**
	 * Each keyword becomes one clickable chip in hotLayout when setupViews runs.
	 */
	private String[] hotKeywords = new String[] { "量少", "痛经", "白带", "瘙痒",
			"避孕", "月经不调", "宫寒", "月经推迟", "夫妻生活", "怀孕", "美容", "生理期",
			"两性" };
	/**
	 * The next page to request: reset to 1 for a new search, and increased only after a non-empty
	 * page has been added.
	 */
	private int page = 1;// 分页

	private boolean refreshing = false;// 是否需要刷新（否则是加载更多）

	/**
	 * True while a page request is out, so scrolling to the footer asks no second copy of it.
	 */
	private boolean loading = false;

	/**
	 * The adapter holds this same list, so it is only cleared and appended in place, never
	 * replaced.
	 */
	private List<Object> items = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = HealthySearchActivity.this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_search);
		// The order matters, because setupViews and bindListener use the views that findViews
		// looks up.
		findViews();
		setupViews();
		bindListener();
	}

	@Override
	public void onRefresh(){
		refreshing = true;
		page = 1;
		search();
	}

	private void setupViews(){
		refreshLayout.setColorSchemeResources(R.color.view);

		recommendText.setVisibility(View.GONE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		adapter = new HealthyListAdapter(context);
		resultList.addFooterView(footView);
		resultList.setAdapter(adapter);
		adapter.setItems(items);

		for (int i = 0; i < hotKeywords.length; i++) {
			// A final copy of the keyword is kept so the click listener below can capture it.
			final String keyword = hotKeywords[i];
			TextView textView = (TextView) LayoutInflater.from(context).inflate(
					R.layout.view_search_item, null);
			textView.setText(keyword);
			hotLayout.addView(textView);
			textView.setOnClickListener(new DebouncedClickListener() {
				@Override
				public void onSafeClick(View v) {
					// 关闭键盘
					inputMethodManager.hideSoftInputFromWindow(
							searchInput.getWindowToken(), 0);
					searchInput.setText(keyword);
					searchInput.setSelection(keyword.length());
					// A chip fills the input with its keyword and starts a fresh search from page
					// 1, just like the search button does.
					refreshing = true;
					page = 1;
					search();
				}
			});
		}
	}

	private void findViews(){
		footView = LayoutInflater.from(context).inflate(R.layout.view_goods_list_foot, null, false);
		footLoadingLayout = footView.findViewById(R.id.layoutFootLoading);
		footLoadText = footView.findViewById(R.id.tvFootLoad);
		// The footer starts hidden and is shown only while more results are being loaded.
		footView.setVisibility(View.GONE);

		// The header holds the no-results message and is added to the list only when a search
		// comes back empty.
		headerView = LayoutInflater.from(context).inflate(
				R.layout.view_goods_search_header, null, false);
		recommendText = headerView.findViewById(R.id.tvRecommend);
		emptyText = headerView.findViewById(R.id.tvGoodsNull);
		backButton = findViewById(R.id.imgSearchBack);
		searchButton = findViewById(R.id.tvSearch);
		searchInput = findViewById(R.id.etSearch);
		resultList = findViewById(R.id.lvRecommend);
		refreshLayout = findViewById(R.id.layoutSearchResult);
		hotLayout = findViewById(R.id.layoutHot);
	}

	/**
	 * One debounced listener serves the back button, the search button and the input, and tells
	 * them apart by comparing the view with each field.
	 */
	private class ClickHandler extends DebouncedClickListener{

		@Override
		public void onSafeClick(View v){
			if (v == backButton) {
				finish();
			} else if (v == searchButton) {
				// 关闭键盘
				inputMethodManager.hideSoftInputFromWindow(
						searchInput.getWindowToken(), 0);
				refreshing = true;
				page = 1;
				search();
			} else if (v == searchInput) {
				// Tapping the input while results are shown clears the list, rebinds the adapter
				// and hides the result area.
				if (refreshLayout.getVisibility() == View.VISIBLE) {
					if (items != null)
						items.clear();
					adapter.setItems(items);
					resultList.setAdapter(adapter);
					refreshLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	private ClickHandler clickHandler = new ClickHandler();

	private void bindListener(){
		refreshLayout.setOnRefreshListener(this);

		backButton.setOnClickListener(clickHandler);
		searchButton.setOnClickListener(clickHandler);
		searchInput.setOnClickListener(clickHandler);

		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// 关闭键盘
				inputMethodManager.hideSoftInputFromWindow(
						searchInput.getWindowToken(), 0);
				// Only an enter key release starts a search; an editor action that has no key
				// event just hides the keyboard. Every action is reported as handled.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
					refreshing = true;
					page = 1;
					search();
				}
				return true;
			}
		});

		resultList.setOnScrollListener(scrollListener);
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// A tap on the footer row has a position at or past items.size(), so it opens
				// nothing.
				if (position < items.size()) {
					HealthyEntity healthyEntity = (HealthyEntity) items.get(position);
					Intent intent = new Intent(context,
							HealthyDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("healthy_detail", healthyEntity);
					// The article's loreclass value is passed as "type" next to the serialized
					// article.
					bundle.putInt("type", healthyEntity.loreclass);
					intent.putExtras(bundle);
					context.startActivity(intent);

				}

			}
		});
	}

	private void search(){

		// Turns back on the refresh and scroll loading that an empty or failed search switched
		// off.
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setEnabled(true);
		resultList.setOnScrollListener(scrollListener);


		final String inputKeyword = searchInput.getText().toString().trim();
		// With an empty keyword no request is made and the loading flag stays as it was.
		if (TextUtils.isEmpty(inputKeyword)) {
			showToast("请输入搜索关键词");
			return;
		}

		loading = true;
		HealthApi.loadByInputWord(new ResultCallback() {
			@Override
			public void onResult(Object result) {
				loading = false;
				refreshLayout.setRefreshing(false);
				String resultString = result.toString();
				// These two reply strings get the same handling as an empty result: a hidden
				// footer, the no-results header and disabled refresh and scroll loading.
				if (resultString.equals("-1") || resultString.equals("-2")) {

					footView.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);

					// The header count check keeps the header from being added twice over repeated
					// empty searches.
					if (resultList.getHeaderViewsCount() == 0) {
						resultList.addHeaderView(headerView, null, false);
						emptyText.setText("暂无此类健康知识");
					}

					refreshLayout.setOnRefreshListener(null);
					refreshLayout.setEnabled(false);
					resultList.setOnScrollListener(null);

				} else {
					refreshLayout.setVisibility(View.VISIBLE);
					if (resultList.getHeaderViewsCount() > 0)
						resultList.removeHeaderView(headerView);
					handleResult(resultString);
				}
			}
		}, page, inputKeyword);
	}

	private void handleResult(String resultString){

		try {
			// The list is cleared after parsing, so on a refresh a parse error keeps it as shown.
			JSONArray recordArray = new JSONArray(resultString);
			if (refreshing)
				items.clear();
			if (recordArray.length() > 0) {
				String jsonString = recordArray.toString();
				List<HealthyEntity> healthyList = JSON.parseArray(jsonString,
						HealthyEntity.class);
				items.addAll(healthyList);
				adapter.notifyDataSetChanged();
				// Because the page only advances after a non-empty page, an empty reply or a reply
				// that fails to parse asks for the same page again next time.
				page++;
			} else {
				// An empty page while rows are already shown means the end of the results, so the
				// footer is hidden after 500 ms and a toast is shown.
				if (adapter.getCount() > 0) {
					App.runDelayed(new Runnable() {
						@Override
						public void run() {
							footView.setVisibility(View.GONE);
						}
					}, 500L);
					showToast("没有更多了...");
				} else {
					footView.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);

					if (resultList.getHeaderViewsCount() == 0) {
						resultList.addHeaderView(headerView, null, false);
						emptyText.setText("暂无此类健康知识");
					}

					refreshLayout.setOnRefreshListener(null);
					refreshLayout.setEnabled(false);
					resultList.setOnScrollListener(null);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount)
		{
			// Pull-to-refresh is enabled only when the first row is at the very top, so a list
			// scrolled by 10 px (first child top -10) cannot trigger it.
			boolean enable = false;
			if (resultList != null && resultList.getChildCount() > 0) {
				boolean isFirstItem = resultList.getFirstVisiblePosition() == 0;
				boolean isFirstItemTop = resultList.getChildAt(0).getTop() == 0;
				enable = (isFirstItem && isFirstItemTop);
			}
			refreshLayout.setEnabled(enable);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			// Loads more when scrolling stops on the last position; getCount includes the footer,
			// so with 20 results the last position is 20.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loading
					&& view.getLastVisiblePosition() == view.getCount() - 1) {
				footLoadingLayout.setVisibility(View.VISIBLE);
				footLoadText.setVisibility(View.GONE);

				// The footer spinner only shows when there are results to append to.
				if (adapter.getCount() > 0)
					footView.setVisibility(View.VISIBLE);

				// Clearing refreshing makes handleResult append the next page instead of replacing
				// the list.
				refreshing = false;
				if (refreshLayout.getVisibility() == View.VISIBLE)
					search();
			}
		}
	};

	private void showToast(String text){
		ToastUtils.showShortToast(text);
	}
}
