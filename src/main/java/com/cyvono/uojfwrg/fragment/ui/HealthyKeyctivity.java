/*
 * Lists health entries matching the keyword passed in the KEY_WORDS extra, fetched page by page
 * with HealthApi.loadByKeyword. loadData sets up the list and asks for page 1. Pulling down
 * restarts at page 1 and replaces the items, while stopping the scroll on the last row fetches the
 * next page and appends it. Every fetch goes through loadList, whose callback either reports an
 * error through showError or hands the JSON to appendItems, which advances page only when rows
 * arrive. Tapping an entry opens HealthyDetailActivity for it and closes this list.
 */
package com.cyvono.uojfwrg.fragment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.api.HealthApi;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.model.HealthyEntity;
import com.cyvono.uojfwrg.util.ResultCallback;
import com.cyvono.uojfwrg.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HealthyKeyctivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

	
	private TextView titleView;
	private ImageView backButton;
	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
    private TextView loadingView;
    private TextView reloadView;
	
	private View footerView;
    private LinearLayout footLoadingLayout;
    private TextView footLoadText;
	
	private HealthyListAdapter adapter;
	/**
	 * Set in onCreate before initViews, which inflates the footer with it.
	 */
	private Context context;
	
	
	/**
	 * Rows shown by the list; appendItems adds to it and clears it on a pull-to-refresh.
	 */
	private List<Object> items = new ArrayList<Object>();
	/**
	 * Next page to request; starts at 1 and goes up by one after each non-empty page.
	 */
	private int page = 1;
	
	private String keywords = "";
	/**
	 * True for requests started by a pull or a reload, so appendItems replaces the rows instead of
	 * appending; the scroll listener sets it back to false.
	 */
	private boolean refreshing = false;
	/**
	 * True while a page request is out, so scrolling to the footer asks no second copy of it.
	 */
	private boolean loading = false;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_healthy_key);
		initViews();
		loadData();
		bindListener();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
    @Override
    public void onRefresh() {
    	// Page 1 together with the refreshing flag makes the next non-empty response replace the
    	// current rows.
    	refreshing = true;
    	page = 1;
    	loadList();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    }

	
private void bindListener() {
		
		refreshLayout.setOnRefreshListener(this);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer row, so this fires when scrolling stops with the
				// footer, the row after the last entry, in view.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loading &&
						view.getLastVisiblePosition() == view.getCount() - 1) {
					footLoadingLayout.setVisibility(View.VISIBLE);
					footLoadText.setVisibility(View.GONE);
					// The footer spinner is shown only when entries are already listed; an empty
					// list relies on loadingView instead.
					if (adapter.getCount() > 0){
						footerView.setVisibility(View.VISIBLE);
					}
					refreshing = false;
					loadList();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				boolean enable = false;
                // Swipe refresh is allowed only when the first row sits exactly at the top, so
                // dragging down inside the list scrolls it instead of refreshing.
                if(listView != null && listView.getChildCount() > 0){
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
			}
		});
		
		reloadView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
            	onRefresh();
            }
        });
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// No header views are added, so the position indexes items directly; the footer
				// row comes after them.
				if (position >= items.size()) {
					return;
				}
				HealthyEntity entity = (HealthyEntity) items.get(position);
				Intent intent = new Intent(context,
						HealthyDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("healthy_detail", entity);
				// The entry's loreclass becomes the type extra, which picks the title of the
				// detail screen.
				bundle.putInt("type", entity.loreclass);
				intent.putExtras(bundle);
				context.startActivity(intent);
				finish();
			}
		});
		backButton.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View v) {
				finish();	
			}
		});
	}
	
	
	private void loadList(){
		reloadView.setVisibility(View.GONE);
		// The centred loading text appears only for an empty list; later pages use the footer.
		if (adapter.getCount() == 0){
			loadingView.setVisibility(View.VISIBLE);
		}
		loading = true;
		HealthApi.loadByKeyword(new ResultCallback() {
			@Override
			public void onResult(Object result) {
				loading = false;
				refreshLayout.setRefreshing(false);
				String json = result.toString();
				loadingView.setVisibility(View.GONE);
				// "-1" and "-2" are error codes passed to showError; any other string, including
				// an empty array, goes to appendItems.
				if (json.equals("-1")) {
					showError("-1");
				} else if (json.equals("-2")) {
					showError("-2");
				} else {
					if (listView.getFooterViewsCount() > 0) {
						footerView.setVisibility(View.GONE);
					}
					appendItems(json);
				}
			}
		}, page, keywords);
	}
	
    private void initViews() {
    	titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.imgBack);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.view);
        listView = findViewById(R.id.goods_list);
        loadingView = findViewById(R.id.tvLoading);
        reloadView = findViewById(R.id.tvReload);
        
        footerView = LayoutInflater.from(context).inflate(R.layout.view_goods_list_foot, null, false);
        footLoadingLayout = footerView.findViewById(R.id.layoutFootLoading);
		footLoadText = footerView.findViewById(R.id.tvFootLoad);
		footerView.setVisibility(View.GONE);
    }
	
	private void loadData() {
		Intent intent= getIntent();
    	keywords = intent.getStringExtra("KEY_WORDS");
    	titleView.setText(keywords);
    	adapter = new HealthyListAdapter(context);
    	// The footer is added before setAdapter; appendItems later changes items and calls
    	// notifyDataSetChanged.
    	listView.addFooterView(footerView);
    	listView.setAdapter(adapter);
		adapter.setItems(items);
		loadList();
	}
	
	//展示错误
		private void showError(String code) {
			// With nothing listed, the reload text lets the user retry; otherwise the footer
			// spinner is swapped for its text after 500ms.
			if (adapter.getCount() == 0){
				reloadView.setVisibility(View.VISIBLE);
			}else{
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						footLoadText.setVisibility(View.VISIBLE);
						footLoadingLayout.setVisibility(View.GONE);
					}
				}, 500);
				
			}
			// Each of the two codes gets its own short toast; any other code gets none.
			if (code.equals("-1")){
				ToastUtils.showShortToast("服务器异常");
			} else if (code.equals("-2")) {
				ToastUtils.showShortToast("网络异常");
			}
		}
		
		
	
	//追加数目
	private void appendItems(String json) {
		try {
			// org.json counts the rows first; text that is not a JSON array throws and ends in the
			// data error toast.
			JSONArray array = new JSONArray(json);
			int number = array.length();
			if (number > 0) {
				List<HealthyEntity> goodsList = JSON.parseArray(array.toString(), HealthyEntity.class);
				// page grows only on a non-empty page, so an empty or failed response asks for the
				// same page next time.
				page++;
				// A refresh clears the old rows only once new ones have arrived, so an empty
				// refresh keeps what was shown.
				if (refreshing){
					items.clear();
				}
				items.addAll(goodsList);
				adapter.notifyDataSetChanged();
			} else {
				// An empty page means the end: the footer is hidden after 500ms and a toast says
				// there is no more.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						footerView.setVisibility(View.GONE);
					}
				}, 500);
				ToastUtils.showShortToast("没有更多了...");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShortToast("数据异常");
		}
	}
	

}
