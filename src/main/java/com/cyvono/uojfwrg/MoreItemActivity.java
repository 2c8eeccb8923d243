/*
 * Shows one of four content pages in a shared screen, chosen by the "more_item_type" intent extra
 * ("0" to "3"), by setting the header text and adding a view to contentLayout. onCreate calls
 * initViews, setupContent and bindListener in that order, and the order matters. initViews reads
 * the type and, for "2", inflates the cosmetology page. setupContent attaches that page and builds
 * the sized icons. bindListener then tags each row of the page with its article resource and
 * title. One click listener handles both the back button and those rows.
 */
package com.cyvono.uojfwrg;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.quavatra.starts.activity.ui.StarDetailView;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.fragment.ui.CosmetologyView;
import com.cyvono.uojfwrg.view.PregnantView;
import com.umeng.analytics.MobclickAgent;

public class MoreItemActivity extends BaseActivity {

	/**
	 * initViews replaces this default with the intent extra; if the extra is missing, type becomes
	 * null, no branch matches, and contentLayout stays empty.
	 */
	private String type = "0";

	private ImageView backButton;
	private TextView titleView;
	private FrameLayout contentLayout;

	/**
	 * These article texts, the titles and the eight icons in setupContent line up by index with the
	 * children of cosmetologyLayout. bindListener indexes all three by child position, so the layout must not
	 * hold more than eight children.
	 */
	private int[] articleResIds = {
		R.string.dabaidoudou,
		R.string.douyinzoukai,
		R.string.gaobieheitou,
		R.string.hufubibei,
		R.string.meibaimiaozhao,
		R.string.meizhuangtieshi,
		R.string.qubandaren,
		R.string.shuichengmeiren
	};
	/**
	 * Entry i is the title passed along with articleResIds[i] when child i is clicked.
	 */
	private String[] titles = { "打败痘痘", "痘印走开", "告别黑头", "护肤必备", "美白妙招", "美妆贴士", "祛斑达人", "睡成美人" };

	private View cosmetologyPage;
	private LinearLayout cosmetologyLayout;
	/**
	 * Created only in setupContent's type "2" branch, which is the only branch where bindListener
	 * reads it.
	 */
	private Drawable[] iconDrawables = null;
	private ItemClickListener clickListener=new ItemClickListener();
	/**
	 * Rows and the back button share this single instance; rows are told apart from back only by
	 * identity with backButton.
	 */
	private class ItemClickListener extends DebouncedClickListener{  
	      @Override
	      public void onSafeClick(View v) {
				if (v == backButton) {
					setResult(RESULT_OK);
					finish();
				} else {
					// 美容护肤
					int articleResId = Integer.parseInt(v.getTag(R.id.reduce_first_tag).toString());
			    	String title = v.getTag(R.id.reduce_second_tag).toString();
			    	Intent intent = new Intent(context, ReduceDetailActivity.class);
					intent.putExtra("tag", articleResId);
					intent.putExtra("title", title);
					context.startActivity(intent);
				}
	      }       
	  }
	
	private void bindListener() {
		backButton.setOnClickListener(clickListener);
		if ("1".equals(type)) {
			
		} else if ("2".equals(type)) {
			// Every child is cast to TextView, and its position i indexes articleResIds, titles
			// and iconDrawables; a ninth child would run past all three arrays.
			for (int i = 0; i < cosmetologyLayout.getChildCount(); i++) {
				TextView tv = (TextView) cosmetologyLayout.getChildAt(i);
				tv.setTag(R.id.reduce_first_tag, articleResIds[i]);
				tv.setTag(R.id.reduce_second_tag, titles[i]);
				tv.setOnClickListener(clickListener);
				// setCompoundDrawables draws with the drawable's own bounds, so this relies on the
				// bounds set in setupContent.
				tv.setCompoundDrawables(iconDrawables[i], null, null, null);
			}
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_item);
		// 友盟事件统计
		MobclickAgent.onEvent(context,"MoreItemActivity_onCreate");

		this.initViews();
		setupContent();
		bindListener();
	}

	private void setupContent() {
		if ("0".equals(type)) {
			// 星座运势
			titleView.setText("星座运势");
			// The star listener sets RESULT_OK, so the caller gets that result however the
			// activity is closed afterwards.
			StarDetailView view = new StarDetailView(context);
			view.setStarListener(new StarDetailView.StarSelectListener() {
				@Override
				public void onStarChanged() {
					setResult(RESULT_OK);
				}
			});
			contentLayout.addView(view);
		} else if ("1".equals(type)) {
			titleView.setText("潮流达人");
			CosmetologyView view = new CosmetologyView(context);
			contentLayout.addView(view);
		} else if ("2".equals(type)) {
			// 美容护肤
			titleView.setText("美容护肤");
			contentLayout.addView(cosmetologyPage);
			
			// The count of eight matches articleResIds and titles.
			iconDrawables = new Drawable[8];
			iconDrawables[0] = getResources().getDrawable(R.drawable.meirong1);
			iconDrawables[1] = getResources().getDrawable(R.drawable.meirong2);
			iconDrawables[2] = getResources().getDrawable(R.drawable.meirong3);
			iconDrawables[3] = getResources().getDrawable(R.drawable.meirong4);
			iconDrawables[4] = getResources().getDrawable(R.drawable.meirong5);
			iconDrawables[5] = getResources().getDrawable(R.drawable.meirong6);
			iconDrawables[6] = getResources().getDrawable(R.drawable.meirong7);
			iconDrawables[7] = getResources().getDrawable(R.drawable.meirong8);
			
			// Halves each icon's intrinsic size; an icon with a minimum of 96x96 is drawn at
			// 48x48.
			for (int i = 0; i < iconDrawables.length; i++) {
				iconDrawables[i].setBounds(0, 0, iconDrawables[i].getMinimumWidth() / 2,
						iconDrawables[i].getMinimumHeight() / 2);	
			}
		} else if ("3".equals(type)) {
			// 科学备孕
			titleView.setText("科学备孕");
			PregnantView pregnantView=new PregnantView(this);
			contentLayout.addView(pregnantView);
		}
	}

	private void initViews() {
		Intent intent = getIntent();
		type = intent.getStringExtra("more_item_type");
		backButton = findViewById(R.id.imgBack);
		titleView = findViewById(R.id.tvTitle);
		contentLayout = findViewById(R.id.layoutMoreItem);

		if ("1".equals(type)) {
			
		} else if ("2".equals(type)) {
			// With a null parent the inflated page is not attached here; setupContent adds it to
			// contentLayout.
			cosmetologyPage = LayoutInflater.from(context).inflate(R.layout.view_page_cosmetology, null, true);
			cosmetologyLayout = cosmetologyPage.findViewById(R.id.layoutCosmetology);
		}
	}

}
