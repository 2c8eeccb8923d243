/*
 * Drives the home screen around a NewRhythmView calendar: onViewCreated binds the views, wires the
 * calendar's date and swipe listeners and every click, then fills the status text, markers,
 * knowledge rows, ad and red packet. Every action that changes the month or the period records
 * ends in showRhythmState or loadMarkers, which re-read SharedPreferences and the mood table and
 * redraw the calendar. The settings and mood screens are started for a result, and
 * onActivityResult picks which of those two refreshes to run. initViews must run before every
 * other step, since they all use the fields it fills.
 */
package com.cyvono.uojfwrg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvono.uojfwrg.AddXinqingActivity;
import com.cyvono.uojfwrg.AnalyzeActivity;
import com.cyvono.uojfwrg.App;
import com.cyvono.uojfwrg.EnjoyActivity;
import com.cyvono.uojfwrg.First1Activity;
import com.cyvono.uojfwrg.LeftContentActivity;
import com.cyvono.uojfwrg.NoticeActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.database.DbManager;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.model.KnowledgeModel;
import com.cyvono.uojfwrg.model.XinqingModel;
import com.cyvono.uojfwrg.one.OneActivity;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.ui.StarFrameView;
import com.cyvono.uojfwrg.util.DateUtil;
import com.cyvono.uojfwrg.util.MiscUtils;
import com.cyvono.uojfwrg.view.RedPacketPopup;
import com.jalvino.calendar.MonthDateView;
import com.jalvino.calendar.NewRhythmView;
import com.jalvino.calendar.RhythmRecordManager;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ads.AdBannerSplashManager;
import ads.IntroFlipperHelper;

/**
 * 主页: the period calendar with the selected day's status, the period buttons and the days to the
 * next period; entries to mood, analysis, settings and the daily picture; the star card, the intro
 * flipper, notice and knowledge items, the red packet and the ad slot.
 */
public class CenterFragment extends BaseFragment {

    /**
     * Request codes told apart in onActivityResult; the mood screen and the note screen both use
     * REQUEST_MOOD, so either one reloads the markers on return.
     */
    private static final int REQUEST_SETTINGS = 1;
    private static final int REQUEST_MOOD = 2;

    private RelativeLayout rootLayout;
    private NewRhythmView rhythmView;
    private TextView tvYearMonth;
    private TextView tvWeek;
    private TextView tvDayStatus;
    private TextView tvNextPeriod;
    private ImageView imgPocket;
    private RelativeLayout adLayout;
    /**
     * X of the last ACTION_DOWN on the month grid, read on ACTION_UP to measure the swipe.
     */
    private float touchDownX;

    public CenterFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_center, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initCalendar();
        bindClicks();
        ((FrameLayout) findView(R.id.layoutStar)).addView(new StarFrameView(getActivity()));
        IntroFlipperHelper.getInstance().setupFlipper((ViewFlipper) findView(R.id.flipperIntro));
        addKnowledgeRows();
        // showRhythmState ends in loadMarkers, so the first mood and note markers are drawn here
        // too.
        showRhythmState();
        loadAd();
        showRedPacket();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the next home page load its own native ad.
        AdBannerSplashManager.getInstance().clear();
    }

    /**
     * Re-reads the cycle settings and the records, goes back to today and redraws.
     */
    public void refresh() {
        // Guards calls made before onViewCreated has filled rhythmView.
        if (rhythmView == null) {
            return;
        }
        rhythmView.refreshCalendar(true);
        showRhythmState();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findView(R.id.layoutCenterRoot);
        rhythmView = (NewRhythmView) findView(R.id.rhythmView);
        tvYearMonth = (TextView) findView(R.id.tvYearMonth);
        tvWeek = (TextView) findView(R.id.tvWeek);
        tvDayStatus = (TextView) findView(R.id.tvDayStatus);
        tvNextPeriod = (TextView) findView(R.id.tvNextPeriod);
        imgPocket = (ImageView) findView(R.id.imgPocket);
        adLayout = (RelativeLayout) findView(R.id.layoutAd);
    }

    private void initCalendar() {
        // Hands the caption TextViews to the month view; this class never sets their text itself,
        // so the month view keeps them current.
        rhythmView.monthView.setTextView(tvYearMonth, tvWeek);
        rhythmView.setOnRhythmChangeListener(new NewRhythmView.RhythmChangeListener() {
            @Override
            public void onDateSelected(String status, int year, int month, int day) {
                // month arrives 1-based.
                tvDayStatus.setText(year + "年" + month + "月" + day + "日  " + status);
            }
        });
        // A horizontal swipe over the grid turns the month.
        rhythmView.monthView.setTouchListener(new MonthDateView.TouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Only DOWN and UP are used, so a swipe is judged by its start and end points
                // alone; MOVE events change nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float distance = event.getX() - touchDownX;
                    // Example at density 2: dpToPx(60) is 120 px, so lifting the finger 150 px
                    // right of where it went down shows the previous month, 150 px left shows the
                    // next, and anything within 120 px either way does nothing.
                    if (distance > MiscUtils.dpToPx(60)) {
                        showPreviousMonth();
                    } else if (distance < -MiscUtils.dpToPx(60)) {
                        showNextMonth();
                    }
                }
            }
        });
    }

    private void bindClicks() {
        // Each listed view gets its own ClickListener, and onSafeClick routes by view id.
        int[] ids = {R.id.tvNotice, R.id.tvSetting, R.id.imgPocket, R.id.tvPrevMonth, R.id.tvNextMonth,
                R.id.tvToday, R.id.btnPeriodCome, R.id.btnPeriodEnd, R.id.btnUndo, R.id.tvMood,
                R.id.tvAddNote, R.id.tvAnalyze, R.id.tvOne};
        for (int id : ids) {
            findView(id).setOnClickListener(new ClickListener());
        }
    }

    private class ClickListener extends DebouncedClickListener {
        @Override
        public void onSafeClick(View v) {
            // Ids without a case fall to default and do nothing.
            switch (v.getId()) {
                case R.id.tvNotice:
                    startActivity(new Intent(getActivity(), NoticeActivity.class));
                    break;
                case R.id.tvSetting:
                    // Started for a result so that a RESULT_OK return from the settings screen
                    // runs refresh.
                    startActivityForResult(new Intent(getActivity(), First1Activity.class), REQUEST_SETTINGS);
                    break;
                case R.id.imgPocket:
                    RedPacketPopup.show(rootLayout, imgPocket);
                    break;
                case R.id.tvPrevMonth:
                    showPreviousMonth();
                    break;
                case R.id.tvNextMonth:
                    showNextMonth();
                    break;
                case R.id.tvToday:
                    // Unlike refresh, this passes false and then moves the month view to today
                    // itself before redrawing the status.
                    rhythmView.refreshCalendar(false);
                    rhythmView.monthView.setTodayToView();
                    showRhythmState();
                    break;
                case R.id.btnPeriodCome:
                    markPeriodCame();
                    break;
                case R.id.btnPeriodEnd:
                    markPeriodEnded();
                    break;
                case R.id.btnUndo:
                    RhythmRecordManager.commitRecords(rhythmView);
                    showRhythmState();
                    break;
                case R.id.tvMood:
                    MonthDateView monthView = rhythmView.monthView;
                    Intent intent = new Intent(getActivity(), EnjoyActivity.class);
                    // getmSelMonth is 0-based, as the Calendar.set in loadMarkers uses it, while
                    // LocalDate wants 1 to 12: a selected index 4 becomes month 5.
                    intent.putExtra("PICK_TIME", new LocalDate(monthView.getmSelYear(),
                            monthView.getmSelMonth() + 1, monthView.getmSelDay()));
                    startActivityForResult(intent, REQUEST_MOOD);
                    break;
                case R.id.tvAddNote:
                    startActivityForResult(new Intent(getActivity(), AddXinqingActivity.class), REQUEST_MOOD);
                    break;
                case R.id.tvAnalyze:
                    startActivity(new Intent(getActivity(), AnalyzeActivity.class));
                    break;
                case R.id.tvOne:
                    startActivity(new Intent(getActivity(), OneActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings refresh only on RESULT_OK; a mood or note screen reloads the markers whatever
        // its result code, a cancel included.
        if (requestCode == REQUEST_SETTINGS && resultCode == Activity.RESULT_OK) {
            refresh();
        } else if (requestCode == REQUEST_MOOD) {
            loadMarkers();
        }
    }

    /**
     * Markers are computed for the shown month only, so each month step reloads them.
     */
    private void showPreviousMonth() {
        rhythmView.previousMonth();
        loadMarkers();
    }

    private void showNextMonth() {
        rhythmView.nextMonth();
        loadMarkers();
    }

    /**
     * The period starts on the selected day: the period length in days is recorded from it.
     */
    private void markPeriodCame() {
        MonthDateView monthView = rhythmView.monthView;
        RhythmRecordManager.generateRecordsForward(monthView.getmSelYear(), monthView.getmSelMonth(),
                monthView.getmSelDay(), rhythmView);
        showRhythmState();
    }

    /**
     * The period ends on the selected day: on a recorded day the recorded days after it are
     * removed; up to a period length after a recorded day the days since then are added; else a
     * period of the usual length ending that day is recorded.
     */
    private void markPeriodEnded() {
        MonthDateView monthView = rhythmView.monthView;
        int year = monthView.getmSelYear();
        int month = monthView.getmSelMonth();
        int day = monthView.getmSelDay();
        // Example with a record count of 5: on a recorded day (0), records from the next day on
        // are removed; 3 days after a record, those 3 days are added; 9 days after, or any other
        // value such as a negative one, 5 days ending on the selected day are recorded.
        int days = RhythmRecordManager.daysToNearestRecord(year, month, day);
        int length = RhythmRecordManager.getRecordCount(getActivity());
        if (days == 0) {
            RhythmRecordManager.generateRecords(year, month, day + 1, 0, rhythmView);
        } else if (days > 0 && days <= length) {
            RhythmRecordManager.generateRecords(year, month, day, days, rhythmView);
        } else {
            RhythmRecordManager.generateRecords(year, month, day, length, rhythmView);
        }
        showRhythmState();
    }

    /**
     * Future days are predicted only with a cycle length set (FirstActivity's shortcut stores 0).
     */
    private void showRhythmState() {
        SharedPreferences prefs = getActivity().getSharedPreferences("jalvino", Context.MODE_PRIVATE);
        // A missing "re" value counts as 0, so with nothing stored there is no prediction.
        boolean noCycle = prefs.getInt("re", 0) == 0;
        rhythmView.monthView.setNoRhythmData(noCycle);
        if (noCycle) {
            tvNextPeriod.setText("设置周期后可预测下次月经");
        } else {
            LocalDate next = new LocalDate(MonthDateView.getNextRhythm().record_time);
            // daysBetween counts whole days from today to the predicted start: today the 10th and
            // a start on the 24th of the same month give 14.
            int days = Days.daysBetween(new LocalDate(), next).getDays();
            tvNextPeriod.setText("距离下次月经还有" + days + "天");
        }
        // Runs in both branches, so every status redraw also refreshes the markers.
        loadMarkers();
    }

    /**
     * Marks the shown month's days that have a mood, and those with a note.
     */
    private void loadMarkers() {
        MonthDateView monthView = rhythmView.monthView;
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so from is midnight on the 1st of the shown month in the
        // default time zone and to is one millisecond before the next month starts, an inclusive
        // range; in December add(MONTH, 1) rolls into January of the next year.
        calendar.clear();
        calendar.set(monthView.getmSelYear(), monthView.getmSelMonth(), 1);
        long from = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        long to = calendar.getTimeInMillis() - 1;
        List<XinqingModel> list = DbManager.getInstance(getActivity()).listXinqingInRange(from, to);
        ArrayList<String> moodDays = new ArrayList<String>();
        ArrayList<String> noteDays = new ArrayList<String>();
        for (XinqingModel model : list) {
            // time holds epoch milliseconds as text; a non-numeric value throws
            // NumberFormatException and stops the whole marker load.
            calendar.setTimeInMillis(Long.parseLong(model.time));
            // Days go to the view as unpadded strings, such as "5" rather than "05".
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            // stateImg -1 means no mood chosen; one entry can mark both lists, and two entries on
            // the same day add that day twice.
            if (model.stateImg != -1) {
                moodDays.add(day);
            }
            if (!TextUtils.isEmpty(model.content)) {
                noteDays.add(day);
            }
        }
        rhythmView.setBottomLeftMarkerDays(moodDays);
        rhythmView.setBottomRightMarkerDays(noteDays);
        rhythmView.invalidateView();
    }

    private void addKnowledgeRows() {
        LinearLayout layout = (LinearLayout) findView(R.id.layoutKnowledge);
        // Each row's list index is passed to LeftContentActivity as "position".
        List<KnowledgeModel> items = ((App) getActivity().getApplication()).getKnowledgeList();
        for (int i = 0; i < items.size(); i++) {
            TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_knowledge_item, layout, false);
            row.setText(items.get(i).getTitle());
            // A final copy of i for the anonymous listener, so each row keeps its own index rather
            // than the loop's last value.
            final int position = i;
            row.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    Intent intent = new Intent(getActivity(), LeftContentActivity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            layout.addView(row);
        }
    }

    /**
     * The slot shows once the native ad is there and goes when it is closed.
     */
    private void loadAd() {
        // tag and code are not used; only the "show" and "close" statuses change the slot, and any
        // other status leaves it unchanged.
        AdBannerSplashManager.getInstance().showGdtBanner(adLayout, new AdBannerSplashManager.AdEventListener() {
            @Override
            public void onAdEvent(String tag, String status, int code) {
                if ("show".equals(status)) {
                    adLayout.setVisibility(View.VISIBLE);
                } else if ("close".equals(status)) {
                    adLayout.removeAllViews();
                    adLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * With a red packet in the config (web_ad), the icon stays in the title bar and the popup opens
     * by itself once a day.
     */
    private void showRedPacket() {
        if (TextUtils.isEmpty(SharedPrefsUtil.getString(getActivity(), "web_ad"))) {
            return;
        }
        imgPocket.setVisibility(View.VISIBLE);
        String today = DateUtil.formatDay(System.currentTimeMillis());
        // Compared as yyyyMMdd tokens: an absent pocket_date never equals today's 8-digit token,
        // so the popup opens whenever no matching token is stored.
        if (!today.equals(SharedPrefsUtil.getString(getActivity(), "pocket_date"))) {
            RedPacketPopup.show(rootLayout, imgPocket);
        }
    }
}
