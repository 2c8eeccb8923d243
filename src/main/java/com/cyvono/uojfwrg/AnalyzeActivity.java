/*
 * Analysis screen for recorded period days. onCreate binds views, then setupViewPager runs
 * loadRecords, which reads the default cycle and period lengths from shared preferences plus every
 * RhythmRecord by time, groups records into runs, fills mtList and computes the averages and
 * deviationScore. Only after that is the three-page adapter attached, so the fragments are built
 * from finished data. Tab clicks restyle the three tab labels and switch pages; the back image
 * closes the screen.
 */
package com.cyvono.uojfwrg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvino.BaseActivity;
import com.jalvino.calendar.RhythmRecord;
import com.db.DatabaseUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cyvono.uojfwrg.fragment.AnalyzeFragment;
import com.cyvono.uojfwrg.fragment.DetailFragment;
import com.cyvono.uojfwrg.fragment.SuggestFragment;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.model.MenstruationBean;
import com.cyvono.uojfwrg.view.NoTouchViewPager;
import com.cyvono.uojfwrg.view.PhysicalArc;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AnalyzeActivity extends BaseActivity {

    private ImageView imgBack;
    private LinearLayout arcLayout;
    private TextView tvCycle;
    private TextView tvDateNumber;
    /**
     * One listener shared by the back image and the three tabs; onSafeClick tells them apart by
     * object identity.
     */
    private TabClickListener tabClickListener = new TabClickListener();
    private TextView tvAnalyze;
    private TextView tvDetail;
    private TextView tvSuggest;
    private NoTouchViewPager viewPager;
    /**
     * Milliseconds in one day, used both to split runs and to turn time differences into whole
     * days.
     */
    private long DAY_MILLIS = 1000 * 60 * 60 * 24;
    /**
     * One bean per run of records, filled in loadRecords and handed to the analysis and detail
     * pages.
     */
    private List<MenstruationBean> mtList = new ArrayList<MenstruationBean>();
    /**
     * Stays 0 when there are no records, so the suggest page then gets a score of 100.
     */
    private int deviationScore;// 偏差打分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze);
        initViews();
        setupViewPager();
        bindListener();
    }

    private void bindListener() {
        imgBack.setOnClickListener(tabClickListener);
        tvAnalyze.setOnClickListener(tabClickListener);
        tvDetail.setOnClickListener(tabClickListener);
        tvSuggest.setOnClickListener(tabClickListener);
    }

    private void loadRecords() {
        SharedPreferences preferences = activityContext.getSharedPreferences(
                "jalvino", Context.MODE_PRIVATE);
        // Missing keys read as 0.
        int cycle = preferences.getInt("re", 0);
        int period = preferences.getInt("num", 0);
        try {
            QueryBuilder<RhythmRecord, Integer> builder = DatabaseUtil.getQueryBuilder(RhythmRecord.class);
            // Ascending time order is needed, because runs are found by comparing each record with
            // the next one.
            builder.orderBy("record_time", true);
            List<RhythmRecord> rrList = builder.query();
            List<Long> recordContainer = new ArrayList<Long>();
            // With no records nothing is computed, the summary labels keep their layout text and
            // no arc is added.
            if (rrList != null && rrList.size() > 0) {
                // 末尾追加占位记录，保证最后一段也能被保存
                RhythmRecord nullRecord = new RhythmRecord();
                // Appended last with _id -10000, which the loop checks to spot the final run; its
                // time has to lie more than a day after the last real record so that run is
                // flushed too.
                nullRecord.record_time = 7226589661000L;
                nullRecord._id = -10000;
                rrList.add(nullRecord);
                // 得到时间跨度第一条
                long firstTime = rrList.get(0).record_time;
                for (int i = 0; i < rrList.size(); i++) {
                    RhythmRecord record = rrList.get(i);
                    recordContainer.add(record.record_time);
                    if (i < rrList.size() - 1) {
                        // A gap of exactly one day keeps records in the same run; only a larger
                        // gap ends it. Example: records on days 0, 1, 2, 28 and 29 form runs 0 to
                        // 2 and 28 to 29.
                        if (rrList.get(i + 1).record_time
                                - record.record_time > DAY_MILLIS) {
                            // 大于一天间隔,保存这一段期间到校验bean，清除存储容器
                            List<Long> saveList = recordContainer.subList(0,
                                    recordContainer.size());
                            // The bean keeps only the run's first and last times and its record
                            // count, so clearing the container afterwards does not change it.
                            MenstruationBean bean = new MenstruationBean();
                            bean.beginTime = recordContainer.get(0);
                            bean.endTime = recordContainer.get(saveList.size() - 1);
                            bean.durationDay = saveList.size();
                            // 判断下一条是否存在,不存在则用用户默认周期计算
                            if (rrList.get(i + 1)._id != -10000) {
                                // Whole days from this run's start to the next run's start, e.g.
                                // day 0 to day 28 gives 28.
                                bean.cycle = (int) ((rrList.get(i + 1)
                                        .record_time - firstTime) / DAY_MILLIS);
                                firstTime = rrList.get(i + 1).record_time;// 阶段结束，重置起始时间
                            } else {
                                // The last run has no next start, so it takes the cycle from
                                // preferences.
                                bean.cycle = cycle;
                            }
                            mtList.add(bean);
                            recordContainer.clear();
                        }
                    }
                }
                // 移除末尾的占位记录
                rrList.remove(rrList.size() - 1);
                // 这里是平均周期，平均天数
                int durationDay = (int) ((firstTime - rrList.get(0)
                        .record_time) / DAY_MILLIS);
                float averageCycle = new BigDecimal((float) (durationDay + cycle)
                        / mtList.size()).setScale(1, BigDecimal.ROUND_HALF_UP)
                        .floatValue();
                tvCycle.setText("平均周期：" + averageCycle + "天");
                // Records per run, e.g. 5 records in 2 runs gives 2.5; both averages are rounded
                // half-up to one decimal.
                float averagePeriod = new BigDecimal((float) rrList.size()
                        / mtList.size()).setScale(1,
                        BigDecimal.ROUND_HALF_UP).floatValue();
                tvDateNumber.setText("平均经期：" + averagePeriod + "天");
                // Each deviation is the distance from the preference value relative to it, e.g.
                // cycle 28 against 28.0 gives 0 and period 5 against 2.5 gives 0.5.
                float deviationCycle = Math.abs(cycle - averageCycle) / cycle;
                float deviationPeriod = Math.abs(period - averagePeriod) / period;
                // Mean of the two deviations as a truncated percentage: (0 + 0.5) / 2 * 100 = 25,
                // so the arc below gets 75.
                deviationScore = (int) (((deviationCycle + deviationPeriod) / 2) * 100);
                // 加载弧形圆圈
                PhysicalArc arc = new PhysicalArc(this, 100 - deviationScore);
                arcLayout.addView(arc);
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    private void setupViewPager() {
        MobclickAgent.onEvent(activityContext, "analyze_activity");
        // Must run before the adapter is set, since getItem reads mtList and deviationScore.
        loadRecords();
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // A limit above the page count keeps all three pages alive once created.
        viewPager.setOffscreenPageLimit(4);
    }

    private void initViews() {
        imgBack = findViewById(R.id.imgBack);
        arcLayout = findViewById(R.id.ll_arc);
        tvCycle = findViewById(R.id.tvCycle);
        tvDateNumber = findViewById(R.id.tvDateNumber);
        tvAnalyze = findViewById(R.id.tvAnalyze);
        tvDetail = findViewById(R.id.tvDetail);
        tvSuggest = findViewById(R.id.tvSuggest);
        viewPager = findViewById(R.id.viewPager);
    }

    private final class TabClickListener extends DebouncedClickListener {
        @Override
        public void onSafeClick(View v) {
            // The chosen tab gets white text and its selected background while the other two get
            // the view color and their alternate backgrounds, then the pager moves to the matching
            // page.
            if (v == imgBack) {
                finish();
            } else if (v == tvAnalyze) {
                tvAnalyze.setTextColor(getResources()
                        .getColor(R.color.white));
                tvAnalyze.setBackgroundResource(R.drawable.menstruation_left);
                tvDetail.setTextColor(getResources().getColor(
                        R.color.view));
                tvDetail.setBackgroundResource(R.drawable.menstruation_centre_while);
                tvSuggest.setTextColor(getResources().getColor(
                        R.color.view));
                tvSuggest.setBackgroundResource(R.drawable.menstruation_right_while);
                viewPager.setCurrentItem(0);
            } else if (v == tvDetail) {
                tvAnalyze.setTextColor(getResources()
                        .getColor(R.color.view));
                tvAnalyze.setBackgroundResource(R.drawable.menstruation_left_while);
                tvDetail.setTextColor(getResources().getColor(
                        R.color.white));
                tvDetail.setBackgroundResource(R.color.view);
                tvSuggest.setTextColor(getResources().getColor(
                        R.color.view));
                tvSuggest.setBackgroundResource(R.drawable.menstruation_right_while);
                viewPager.setCurrentItem(1);
            } else if (v == tvSuggest) {
                tvAnalyze.setTextColor(getResources()
                        .getColor(R.color.view));
                tvAnalyze.setBackgroundResource(R.drawable.menstruation_left_while);
                tvDetail.setTextColor(getResources().getColor(
                        R.color.view));
                tvDetail.setBackgroundResource(R.drawable.menstruation_centre_while);
                tvSuggest.setTextColor(getResources().getColor(
                        R.color.white));
                tvSuggest.setBackgroundResource(R.drawable.menstruation_right);
                viewPager.setCurrentItem(2);
            }
        }
    }

    /**
     * Builds the page for each position on request: 0 analysis, 1 detail, 2 suggestion.
     */
    private final class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 return null; getCount keeps the pager to those three.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new AnalyzeFragment();
                    Bundle analyzeBundle = new Bundle();
                    // The cast relies on mtList being built as an ArrayList of MenstruationBean;
                    // the detail page gets it under the same key.
                    analyzeBundle.putParcelableArrayList("mtList",
                            (ArrayList<? extends Parcelable>) mtList);
                    fragment.setArguments(analyzeBundle);
                    // An analytics event is sent each time the pager asks for this page.
                    MobclickAgent.onEvent(activityContext, "analyze_chat");
                    break;
                case 1:
                    fragment = new DetailFragment();
                    Bundle detailBundle = new Bundle();
                    detailBundle.putParcelableArrayList("mtList",
                            (ArrayList<? extends Parcelable>) mtList);
                    fragment.setArguments(detailBundle);
                    MobclickAgent.onEvent(activityContext, "analyze_detail");
                    break;
                case 2:
                    fragment = new SuggestFragment();
                    Bundle suggestBundle = new Bundle();
                    // The suggest page gets the same score as the arc, 100 minus deviationScore.
                    suggestBundle.putInt("score", 100 - deviationScore);
                    fragment.setArguments(suggestBundle);
                    MobclickAgent.onEvent(activityContext, "analyze_suggest");
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
