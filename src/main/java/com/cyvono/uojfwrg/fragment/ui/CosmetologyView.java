/*
 * Builds a four-tab screen in which a TabLayout drives a custom ViewPager whose pages are four
 * HealthyView1 instances held in a fixed list. Tab titles, category ids and pages pair up by
 * index. The constructor calls bindViews, then setupPages, then initPageListener: setupPages uses
 * the pages that bindViews creates, and the listener reads the list that setupPages fills. The
 * first page is requested up front. Each of the others loads its category the first time it is
 * selected while it still has no articles. A search icon handed in by the caller opens
 * HealthySearchActivity.
 */
package com.cyvono.uojfwrg.fragment.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quavatra.starts.view.CustomViewPager;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CosmetologyView  extends RelativeLayout {
    private TabLayout tabLayout;
    private String[] tabTitles = {"情感", "瘦身", "私密", "保养"};
    /**
     * Entry i is the category loaded for tab i; for example, selecting tab 2 while its page is
     * empty calls loadCategory(7).
     */
    private int[] tabCategoryIds = {13, 11, 7, 5};
    private CustomViewPager viewPager;
    private List<View> pages;
    private HealthyView1 firstPage;
    private HealthyView1 secondPage;
    private HealthyView1 thirdPage;
    private HealthyView1 fourthPage;
    private Context context;

    public CosmetologyView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_page_reduce, this);

        bindViews();
        setupPages();
        initPageListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for Back and Menu leaves those keys unclaimed by this view; all other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 对TabLayout重新布局，使得左右两边的Tab有明显间距
     *
     * @param tabs     要调整的TabLayout
     * @param leftDip  每个tab的左边距
     * @param rightDip 每个tab的右边距
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        try {
            // Relies on the TabLayout's first child being a LinearLayout strip that holds one view
            // per tab.
            LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View child = tabStrip.getChildAt(i);
                //通过这里我们将每个tab布局中的textview拿出来
                Field textViewField = child.getClass().getDeclaredField(
                        "mTextView");
                textViewField.setAccessible(true);
                TextView textView
                        = (TextView) textViewField.get(child);

                // Padding is cleared so that the width set below is just the text width.
                child.setPadding(0, 0, 0, 0);

                //获取textView的宽度(即文字的宽度)
                int width = textView.getWidth();

                //避免获取不到宽度的问题
                if (width == 0) {

                    //测量宽度
                    textView.measure(0, 0);
                    // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the text's
                    // natural width.
                    width = textView.getMeasuredWidth();
                }

                //设置tab的布局参数，此处根据自己的需要进行调整
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                // Each tab becomes exactly as wide as its text, with the given margins on each
                // side; setupPages passes 25 and 25.
                params.width = width;

                params.leftMargin = leftDip;
                params.rightMargin = rightDip;

                child.setLayoutParams(params);

                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private ImageView searchButton;

    public void setSearch(View view) {
        // The argument is cast to ImageView, so any other view type throws ClassCastException;
        // null leaves the button unset and nothing is shown.
        searchButton = (ImageView) view;
        if (searchButton != null) {
            searchButton.setVisibility(VISIBLE);
            searchButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View view) {
                    Intent intent = new Intent(context, HealthySearchActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    private void initPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs an analytics event named after the tab index; for example,
                // cosmetology_tab_1 for the second tab.
                MobclickAgent.onEvent(context, "cosmetology_tab_" + position);
                if (pages.get(position) instanceof HealthyView1) {
                    HealthyView1 page = (HealthyView1) pages.get(position);
                    // Loads only while the page is empty, so returning to a tab that already has
                    // articles does not reload it.
                    if (page.getArticleCount() == 0) {
                        page.loadCategory(tabCategoryIds[position]);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void setupPages() {

        // The page listener is attached only after setupPages, so tab 0 is never loaded through
        // onPageSelected at start; it is requested here directly with id 13.
        firstPage.requestArticles(13);

        pages = new ArrayList<>();
        pages.add(firstPage);
        pages.add(secondPage);
        pages.add(thirdPage);
        pages.add(fourthPage);

        pagerAdapter = new HealthyViewAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

        //延时加载
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 25, 25);
            }
        });
    }

    private void bindViews() {
        tabLayout = findViewById(R.id.reduceTabs);
        viewPager = findViewById(R.id.reduceViewPager);
        firstPage = new HealthyView1(getContext());
        secondPage = new HealthyView1(getContext());
        thirdPage = new HealthyView1(getContext());
        fourthPage = new HealthyView1(getContext());
    }

    public HealthyViewAdapter pagerAdapter;

    /**
     * Serves the pre-built page views directly. instantiateItem adds the list's view and returns
     * it as the key, and isViewFromObject matches that key by identity. destroyItem only detaches
     * the view, so the same instance is added again later with its loaded content intact.
     */
    public class HealthyViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the labels that setupWithViewPager puts on the tabs; the array must stay
            // aligned with pages by index.
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }
}
