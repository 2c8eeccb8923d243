/*
 * Fills a page of slimming topics. It inflates a content page into the fragment's container, gives
 * cells in the first two rows a half-size top icon, and stores on every cell the string resource
 * id of its article and its title as view tags. One debounced listener reads those tags back and
 * opens ReduceDetailActivity with them. The three rows of cells are indexed by child position into
 * the parallel arrays, so the layout's child counts and order must match those arrays.
 */
package com.cyvono.uojfwrg.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.ReduceDetailActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;

public class SlimmingFragment extends BaseFragment {

    /**
     * Holds two rows only, for reduceLayout1 and reduceLayout2; the third row's cells are
     * LinearLayouts and get no icon.
     */
    private Drawable[][] icons = null;
    private FrameLayout contentContainer;
    private LinearLayout reduceLayout1, reduceLayout2, reduceLayout3;
    /**
     * Inflated in bindViews and added to contentContainer in loadIcons, so bindViews must run
     * first.
     */
    private View pageView;
    /**
     * articleResIds (the string ids of the article texts) and titles are parallel: entry [r][i] in
     * each belongs to the same cell. Rows hold 5, 4 and 5 entries, and a layout with more children
     * than that makes indexing throw.
     */
    private int[][] articleResIds = {{R.string.fengxiong,R.string.shoutun,R.string.majiaxian,R.string.shoutuicao,R.string.shoufucao},
            {R.string.shouyaocao,R.string.shouliancao, R.string.shouhudiebi,R.string.shouquanshen},
            {R.string.ershitianshoushenjihua,R.string.shitianshoushenjihua,R.string.yinshiwuqu,R.string.yundongwuqu,R.string.jianfeiyaowuqu}};
    private String[][] titles = {{"丰胸","翘臀","马甲线","瘦腿操","瘦腹操"},{"瘦腰操","瘦脸操","瘦手臂","瘦全身"},
            {"20天瘦身计划","30天瘦身计划","饮食误区","运动误区","减肥药误区"}};

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        // setupItems reads icons, so loadIcons must run before it.
        loadIcons();
        setupItems();
    }

    private void setupItems() {
        //减脂操设置点击数据
        int len = reduceLayout1.getChildCount();
        // Every child of this row is cast to TextView without a check, so a child of any other
        // type throws.
        for (int i = 0; i < len; ++i){
            TextView reduce = (TextView)reduceLayout1.getChildAt(i);
            reduce.setTag(R.id.reduce_first_tag, articleResIds[0][i]);
            reduce.setTag(R.id.reduce_second_tag, titles[0][i]);
            reduce.setOnClickListener(clickListener);
            reduce.setCompoundDrawables(null, icons[0][i], null, null);
        }

        len = reduceLayout2.getChildCount();
        for (int i = 0; i < len; ++i) {
            View child = reduceLayout2.getChildAt(i);
            // Children that are not TextViews are skipped but still use up an index, so
            // articleResIds[1][i] follows the child's position.
            if (child instanceof TextView) {
                TextView reduce = (TextView) child;
                reduce.setTag(R.id.reduce_first_tag,articleResIds[1][i]);
                reduce.setTag(R.id.reduce_second_tag, titles[1][i]);
                reduce.setOnClickListener(clickListener);
                reduce.setCompoundDrawables(null, icons[1][i], null, null);
            }
        }

        len = reduceLayout3.getChildCount();
        for (int i = 0; i < len; ++i) {
            // Cells in this row are cast to LinearLayout and get only the tags and the listener.
            LinearLayout reduce = (LinearLayout) reduceLayout3.getChildAt(i);
            reduce.setTag(R.id.reduce_first_tag, articleResIds[2][i]);
            reduce.setTag(R.id.reduce_second_tag, titles[2][i]);
            reduce.setOnClickListener(clickListener);
        }
    }

    /**
     * 初始化静态数据
     */
    private void loadIcons() {
        contentContainer.addView(pageView);

        // Rows of 5 and 4 drawables match the first two rows of articleResIds.
        this.icons = new Drawable[][]{
                {getResources().getDrawable(R.drawable.fengxiong), getResources().getDrawable(R.drawable.qiaotun),
                        getResources().getDrawable(R.drawable.majiaxian),getResources().getDrawable(R.drawable.shoutui),
                        getResources().getDrawable(R.drawable.shoufu)},
                {getResources().getDrawable(R.drawable.shouyao),getResources().getDrawable(R.drawable.shoulian),
                        getResources().getDrawable(R.drawable.shoushoubi),getResources().getDrawable(R.drawable.shouquanshen)}
        };
        for(int i = 0; i < this.icons.length; ++i){
            for (int j = 0; j < this.icons[i].length; ++j){
                // setCompoundDrawables draws with each drawable's own bounds, so the bounds must
                // be set first. Halving the minimum size makes a 96 by 96 drawable, for example,
                // appear 48 by 48.
                this.icons[i][j].setBounds(0, 0, this.icons[i][j].getMinimumWidth() / 2, this.icons[i][j].getMinimumHeight() / 2);
            }
        }
    }

    private void bindViews() {
        contentContainer = (FrameLayout) findView(R.id.layoutMoreItem);
        // Inflated without a parent, so the attach flag has no effect with the null root.
        pageView = LayoutInflater.from(activity).inflate(R.layout.view_reduce_page1, null, true);

        reduceLayout1 = pageView.findViewById(R.id.layoutReduce1);
        reduceLayout2 = pageView.findViewById(R.id.layoutReduce2);
        reduceLayout3 = pageView.findViewById(R.id.layoutReduce3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slimming, null);
    }
    private final class ReduceClickListener extends DebouncedClickListener{
        @Override
        public void onSafeClick(View v) {
            // The id was stored as an Integer tag, so it is turned back into an int through its
            // string form.
            final int articleResId = Integer.parseInt(v.getTag(R.id.reduce_first_tag).toString());
            final String title = v.getTag(R.id.reduce_second_tag).toString();

            Intent intent = new Intent(activity, ReduceDetailActivity.class);
            intent.putExtra("tag", articleResId);
            intent.putExtra("title", title);
            activity.startActivity(intent);
        }
    }
    /**
     * Initialised when the fragment is constructed, which is before onActivityCreated runs
     * setupItems.
     */
    private ReduceClickListener clickListener = new ReduceClickListener();
}
