/*
 * Shows a paged list of health articles for one category in a RecyclerView, with pull-to-refresh
 * and loading on scroll. loadCategory first tries a reply cached in SharedPreferences under a key
 * for that category; if there is none it calls requestArticles. requestArticles asks
 * HealthApi.loadByClass for the current page and sends the reply to parseArticles, or to
 * handleError for three error strings. The page counter, the refreshing flag and the items list
 * are shared across these calls, and the adapter holds the same list, which is changed in place
 * and then notified. The footer's visibility marks a load-more that is still in progress.
 */
package com.cyvono.uojfwrg.fragment.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.api.HealthApi;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.model.HealthyEntity;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.ResultCallback;
import com.cyvono.uojfwrg.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 文章列表页面 View
 */
public class HealthyView1 extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {
	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private LinearLayout footLayout;
	private TextView loadingText;
	private TextView reloadText;
	private Context context;
	private BaguaRecycleViewAdapter adapter;

	/**
	 * The next page to request; reset to 1 on refresh and increased by parseArticles after each
	 * non-empty page.
	 */
	private int page = 1;// 分页

	/**
	 * The adapter holds this same list, so it is changed in place and never replaced.
	 */
	private List<Object> items = new ArrayList<Object>();

	/**
	 * The category last requested; refresh and load-more reuse it.
	 */
	private int category = 0;// 分类
	private boolean refreshing = false;// 是否需要刷新（否则是加载更多）
	
	public HealthyView1(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public HealthyView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * 获取文章数量
	 * @return
	 */
	public int getArticleCount(){
		int count = 0;
		if (items != null)
			count = items.size();
		return count;
	}

	/**
	 * 初始化列表适配器
	 */
	private void setupAdapter(){
		adapter = new BaguaRecycleViewAdapter(context);

		adapter.setItems(items);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * 绑定按钮、滚动监听
	 * 重新加载
	 * 加载更多监听
	 */
	private void bindListener(){
		refreshLayout.setOnRefreshListener(this);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// A visible footer means a load-more is still in progress, so coming to rest at
				// the bottom again sends no second request.
				if (footLayout.getVisibility() == View.GONE && newState == RecyclerView.SCROLL_STATE_IDLE) {

					//获取最后一个可见的item position
					LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
					int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
					int visibleItemCount = layoutManager.getChildCount();
					int totalItemCount = layoutManager.getItemCount();

					//判断是否滑动到底部
					if (visibleItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 1) {

						refreshing = false;

						footLayout.setVisibility(View.VISIBLE);
						requestArticles(category);
					}
				}
			}
		});

		reloadText.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View v) {
				onRefresh();
			}
		});
	}

	/**
	 * 初始化
	 * 查找界面元素
	 * 刷新样式
	 */
	public void initViews() {
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_goods_list1, this);
		refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(R.color.view);

		recyclerView = rootView.findViewById(R.id.goods_list);
		recyclerView.setHasFixedSize(true);

		//用于尾页
		footLayout = findViewById(R.id.layoutFoot);

		footLayout.setVisibility(View.GONE);

		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);

		loadingText = rootView.findViewById(R.id.tvLoading);
		reloadText = rootView.findViewById(R.id.tvReload);

		setupAdapter();
		bindListener();
	}

	/**
	 *根据分类获取要加载的文章。
	 * 本地无历史纪录时，调用requestArticles()获取。
	 * @param category 文章类别
	 */
	public void loadCategory(int category)
	{
		// The cache key includes the category, for example "last_healthy_3" for category 3. A
		// cached reply is parsed like a network page, so it also advances page.
		String lastResult = SharedPrefsUtil.getString(context, "last_healthy_" + category);
		if (!TextUtils.isEmpty(lastResult)) {
			this.category = category;
			adapter.setType(category);
			parseArticles(lastResult);
		} else {
			requestArticles(category);
		}
	}

	/**
	 * 初始化刷新
	 */
	@Override
	public void onRefresh() {
		refreshing = true;
		page = 1;
		requestArticles(category);
	}

	/**
	 *通过后台接口加载文章
	 * @param category 文章类別
	 */
	public void requestArticles(int category)
	{
		// The category is stored and handed to the adapter before the request, so the reply and
		// later refreshes use it.
		this.category = category;
		adapter.setType(category);
		
		reloadText.setVisibility(View.GONE);
		// The loading text shows only when there are no rows yet; otherwise the existing rows stay
		// in view.
		if (adapter.getItemCount() == 0) {
			loadingText.setVisibility(View.VISIBLE);
		}
				
		HealthApi.loadByClass(new ResultCallback() {
			@Override
			public void onResult(Object result) {
				refreshLayout.setRefreshing(false);
				String resultString = result.toString();
				loadingText.setVisibility(View.GONE);
	
				// Only these three strings count as errors; any other reply is parsed as a JSON
				// array.
				if (resultString.equals("1")) {
					handleError("1");
					return;
				} else if (resultString.equals("-1")) {
					handleError("-1");
					return;
				} else if (resultString.equals("-2")) {
					handleError("-2");
					return;
				}
				
				// Hiding the footer after a successful load-more lets the next scroll to the
				// bottom request again.
				if (footLayout.getVisibility() == View.VISIBLE)
					footLayout.setVisibility(View.GONE);
	
				parseArticles(resultString);
			}
		}, page, this.category);
	}

	/**
	 * 处理服务器返回数据并在UI上显示
	 * @param resultString 字符串，服务器返回数据。
	 */
	private void parseArticles(String resultString)
	{
		try {

			JSONArray recordArray = new JSONArray(resultString);
			// An empty array means there is no more data: the list and the page stay unchanged and
			// only a toast is shown.
			if (recordArray.length() > 0) {
				// A refresh clears the list only once a non-empty page has arrived, so an empty
				// refresh keeps the old rows.
				if (refreshing)
					items.clear();
								
				List<HealthyEntity> tmpList = new ArrayList<HealthyEntity>();
				String jsonString = recordArray.toString();						
				List<HealthyEntity> healthyList = JSON.parseArray(jsonString,
						HealthyEntity.class);
									
				for (int i = 0; i < healthyList.size(); i++) {
					HealthyEntity newItem = healthyList.get(i);
					// An article already listed with the same id is removed so the new copy goes
					// to the end. For example, items [5,7] plus page [7,9] give [5,7,9].
					for (int j = 0; j < items.size(); j++) {
						if (items.get(j) instanceof HealthyEntity
								&& ((HealthyEntity) items.get(j)).id == newItem.id) {
							items.remove(j);
						}
					}
					tmpList.add(newItem);
				}
						
				page++;
				items.addAll(tmpList);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showShortToast("没有更多了...");
			}

		} catch (Exception e) {
			// A parse failure is only logged, which leaves the list and the page as they were.
			e.printStackTrace();
		}
	}

	/**
	 *处理错误
	 * @param errorCode 字符串，错误代码。
	 */
	private void handleError(String errorCode)
	{
		// Hiding the footer re-arms scroll-to-bottom loading after a failed load-more.
		footLayout.setVisibility(View.GONE);
		// The local fallback is used only for the first page of category 0, and it reads a key
		// that is shared by all categories.
		if (page == 1 && category == 0) {
			//首页默认分类请求失败时使用本地缓存
			String lastResult = SharedPrefsUtil.getString(context, "first_load_goods");
			if (!TextUtils.isEmpty(lastResult)) {
				parseArticles(lastResult);
			}
		}

		// The reload link appears only when there is nothing to show, even after the fallback.
		if (adapter.getItemCount() == 0)
			reloadText.setVisibility(View.VISIBLE);
		
		if (errorCode.equals("1"))
			ToastUtils.showShortToast("数据异常");
		else if (errorCode.equals("-1"))
			ToastUtils.showShortToast("服务器异常");
		else if (errorCode.equals("-2"))
			ToastUtils.showShortToast("网络异常");
	}
}
