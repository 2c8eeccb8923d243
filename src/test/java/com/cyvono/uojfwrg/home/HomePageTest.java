/*
 * Exercises the home tab under Robolectric, from stored cycle settings to what the page shows.
 * Each test stores a start date, cycle length and period length through the shared base, may add
 * period records, opens the home page, then drives its buttons and reads back labels, database
 * rows, started intents and drawn pixels. Screens the home page opens are started from the intents
 * it fires, and their results go back to the main activity with receiveResult so the page can
 * redraw with the new data. Most expectations are traced from a start ten days back in a 28-day
 * cycle with 5-day periods.
 */
package com.cyvono.uojfwrg.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvono.uojfwrg.AddXinqingActivity;
import com.cyvono.uojfwrg.App;
import com.cyvono.uojfwrg.EnjoyActivity;
import com.cyvono.uojfwrg.First1Activity;
import com.cyvono.uojfwrg.IntroductActivity;
import com.cyvono.uojfwrg.LeftContentActivity;
import com.cyvono.uojfwrg.NoticeActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.TeachListActivity;
import com.cyvono.uojfwrg.database.DbManager;
import com.cyvono.uojfwrg.model.KnowledgeModel;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.ui.StarFrameView;
import com.cyvono.uojfwrg.util.DateUtil;
import com.db.DatabaseUtil;
import com.jalvino.calendar.RhythmRecord;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the home page (MainActivity's 主页 tab). */
public class HomePageTest extends HomeBase {

    /**
     * Counts every stored RhythmRecord row, one per recorded period day, as the counts below show:
     * 5 after marking a period and 2 after ending it on its second day.
     */
    private static long records() throws Exception {
        return DatabaseUtil.getQueryBuilder(RhythmRecord.class).countOf();
    }

    /**
     * Takes the next intent the app started and fails unless it targets cls, so a call also fails
     * when a different screen was launched first.
     */
    private Intent started(Class<?> cls) {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds the header as the year, 年, the month and 月, with no zero padding on the month.
     */
    private static String label(LocalDate d) {
        return d.getYear() + "年" + d.getMonthOfYear() + "月";
    }

    @Test
    public void calendarShowsMonthTodayAndPhases() {
        // With the start 10 days back, today is cycle day 10. Eight days back is day 2 (a recorded
        // period day), 4 days on is day 14 (ovulation), and 18 days on is day 28, the first day of
        // the next period.
        settings(today().minusDays(10), 28, 5);
        record(today().minusDays(10), 5);
        openHome();
        draw();
        assertEquals(label(today()), text(R.id.tvYearMonth));
        // Only the form of the week label is checked, because its number depends on the run date;
        // a month grid holds one to six rows.
        assertTrue(text(R.id.tvWeek).matches("第[1-6]周"));
        // Today is selected at the start: 10 days into a 28-day cycle is fertile.
        assertEquals(label(today()) + today().getDayOfMonth() + "日  易孕期-记录", text(R.id.tvDayStatus));
        assertEquals("月经期-记录", status(today().minusDays(8)));
        assertEquals("排卵日", status(today().plusDays(4)));
        assertEquals("月经期", status(today().plusDays(18)));
    }

    @Test
    public void monthNavigation() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        click(R.id.tvNextMonth);
        draw();
        assertEquals(label(today().plusMonths(1)), text(R.id.tvYearMonth));
        // Two steps back from next month land one month before today's. The today button then
        // restores the month and reselects today, so the status begins with today's full date.
        click(R.id.tvPrevMonth);
        click(R.id.tvPrevMonth);
        draw();
        assertEquals(label(today().minusMonths(1)), text(R.id.tvYearMonth));
        click(R.id.tvToday);
        draw();
        assertEquals(label(today()), text(R.id.tvYearMonth));
        assertTrue(text(R.id.tvDayStatus).startsWith(label(today()) + today().getDayOfMonth() + "日  "));
    }

    @Test
    public void dayStatusOfSelectedDay() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        // With no records, a past day shows 无记录 and future days show the prediction: 12 days on is
        // cycle day 22 (safe) and tomorrow is day 11 (fertile).
        assertEquals("无记录", status(today().minusDays(3)));
        assertEquals("安全期", status(today().plusDays(12)));
        assertEquals("易孕期", status(today().plusDays(1)));
    }

    @Test
    public void periodCameMarksTheDayAndTheDaysAfter() throws Exception {
        // A start 30 days back in a 28-day cycle leaves two days back unrecorded. Marking the
        // period on the selected day, today, stores one record for each of the 5 period days,
        // today included.
        settings(today().minusDays(30), 28, 5);
        openHome();
        assertEquals("无记录", status(today().minusDays(2)));
        click(R.id.btnPeriodCome);
        draw();
        assertTrue(text(R.id.tvDayStatus).endsWith("  月经期-记录"));
        assertEquals(5, records());
        assertEquals("月经期-记录", status(today()));
    }

    @Test
    public void periodEndedAndUndo() throws Exception {
        settings(today().minusDays(3), 28, 5);
        // The records run from 3 days back through tomorrow. Ending the period on the second of
        // those days keeps just two, and undo brings all five back.
        record(today().minusDays(3), 5);
        openHome();
        select(today().minusDays(2));
        click(R.id.btnPeriodEnd);
        assertEquals(2, records());
        assertNotEquals("月经期-记录", status(today()));
        click(R.id.btnUndo);
        assertEquals(5, records());
        assertEquals("月经期-记录", status(today()));
        // Two days after the last recorded day: the period went on until then.
        select(today().plusDays(3));
        click(R.id.btnPeriodEnd);
        // The gap is filled, so the days from 3 back through 3 on make 7 records.
        assertEquals(7, records());
    }

    @Test
    public void daysUntilNextPeriod() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        // 28 − 10 = 18 days remain until the predicted start.
        assertEquals("距离下次月经还有18天", text(R.id.tvNextPeriod));
    }

    @Test
    public void moodOfADay() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        // Yesterday is picked so the editor gets a date other than today, and PICK_TIME carries
        // that LocalDate itself.
        LocalDate day = today().minusDays(1);
        select(day);
        click(R.id.tvMood);
        Intent pick = started(EnjoyActivity.class);
        assertEquals(day, pick.getSerializableExtra("PICK_TIME"));
        EnjoyActivity enjoy = start(EnjoyActivity.class, pick);
        assertEquals(day.toString("yyyy/MM/dd"), ((TextView) enjoy.findViewById(R.id.tvDate)).getText().toString());
        // Checks the fourth mood box and types a note. Saving returns RESULT_OK, and that result
        // is then handed to the main activity.
        enjoy.findViewById(R.id.cbEnjoy4).performClick();
        ((EditText) enjoy.findViewById(R.id.text_info_2)).setText("头有点疼");
        enjoy.findViewById(R.id.tvRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(enjoy).getResultCode());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);

        // cell() gives the cell's top-left corner and takes a zero-based month. The mood marker is
        // sampled 12 px in from the bottom-left corner and the note marker 12 px in from the
        // bottom-right, where the column width is the grid width over 7, rounded to the nearest
        // pixel.
        int[] at = cell(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        int bottom = at[1] + grid().getCellHeight() - 12;
        int right = at[0] + (int) (grid().getWidth() / 7f + 0.5f) - 12;
        Bitmap b = draw();
        assertEquals(0xFFFD6A9A, b.getPixel(at[0] + 12, bottom));   // mood marker
        assertEquals(0xFF795548, b.getPixel(right, bottom));         // note marker

        click(R.id.tvMood);
        // Reopening the editor shows the saved note and the checked box. Saving again without
        // edits leaves the stored state at 3.
        EnjoyActivity again = start(EnjoyActivity.class, started(EnjoyActivity.class));
        assertEquals("头有点疼", ((EditText) again.findViewById(R.id.text_info_2)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cbEnjoy4)).isChecked());
        again.findViewById(R.id.tvRight).performClick();   // saved untouched, the mood stays
        assertEquals(3, DbManager.getInstance(again).getXinqingByTime(day.toDate().getTime()).stateImg);

        // A note added for today shows its marker even though the result comes back as cancelled.
        select(today());
        click(R.id.tvAddNote);
        Intent add = started(AddXinqingActivity.class);
        AddXinqingActivity note = start(AddXinqingActivity.class, add);
        ((EditText) note.findViewById(R.id.addxinqing_edit_content)).setText("开心的一天");
        note.findViewById(R.id.addxinqing_btn_save).performClick();
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(add, Activity.RESULT_CANCELED, null);
        at = cell(today().getYear(), today().getMonthOfYear() - 1, today().getDayOfMonth());
        b = draw();
        assertEquals(0xFF795548, b.getPixel(at[0] + (int) (grid().getWidth() / 7f + 0.5f) - 12, at[1] + grid().getCellHeight() - 12));
    }

    @Test
    public void settingsReturnRefreshesTheCalendar() {
        // With a 30-day cycle the countdown starts at 30 − 10 = 20.
        settings(today().minusDays(10), 30, 5);
        openHome();
        assertEquals("距离下次月经还有20天", text(R.id.tvNextPeriod));
        click(R.id.tvSetting);
        Intent intent = started(First1Activity.class);
        First1Activity first1 = start(First1Activity.class, intent);
        first1.findViewById(R.id.first_btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(first1).getResultCode());
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        // The date row was left alone: the start stays 10 days ago, the cycle is the default 28.
        assertEquals("距离下次月经还有18天", text(R.id.tvNextPeriod));
    }

    @Test
    public void settingsDatePickedMovesThePredictions() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        click(R.id.tvSetting);
        Intent intent = started(First1Activity.class);
        First1Activity first1 = start(First1Activity.class, intent);
        // The date row opens a picker dialog, which is confirmed on the date it opens with.
        first1.findViewById(R.id.rl_dialog_one).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        viewWithText(picker.getWindow().getDecorView(), "确定").performClick();  // today, as it opens
        first1.findViewById(R.id.first_btn_save).performClick();
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);

        // The new start is stored in the prefs file jalvino under time, as year-month-day with no
        // zero padding.
        LocalDate t = today();
        assertEquals(t.getYear() + "-" + t.getMonthOfYear() + "-" + t.getDayOfMonth(),
                main.getSharedPreferences("jalvino", 0).getString("time", ""));
        // a start today is due today or a cycle on, by the hour of the run (18 days before the pick)
        String line = text(R.id.tvNextPeriod);
        assertTrue(line, line.equals("距离下次月经还有0天") || line.equals("距离下次月经还有28天"));
    }

    @Test
    public void starCardIsOnTheHomePage() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        // The home page hosts the star card as the first child of layoutStar; StarsHomeTest covers
        // what the card shows.
        assertTrue(((FrameLayout) view(R.id.layoutStar)).getChildAt(0) instanceof StarFrameView);
    }

    @Test
    public void introFlipperPagesOpenIntroAndTutorials() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        ViewFlipper flipper = view(R.id.flipperIntro);
        // The flipper has exactly two pages. The first opens the introduction, whose back button
        // finishes it, and the second opens the tutorial list.
        assertEquals(2, flipper.getChildCount());
        flipper.getChildAt(0).performClick();
        IntroductActivity intro = start(IntroductActivity.class, started(IntroductActivity.class));
        intro.findViewById(R.id.imgBack).performClick();
        assertTrue(intro.isFinishing());
        flipper.getChildAt(1).performClick();
        started(TeachListActivity.class);
    }

    @Test
    public void noticeAndKnowledge() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        click(R.id.tvNotice);
        NoticeActivity notice = start(NoticeActivity.class, started(NoticeActivity.class));
        notice.findViewById(R.id.imgBack).performClick();
        assertTrue(notice.isFinishing());

        ((LinearLayout) view(R.id.layoutKnowledge)).getChildAt(1).performClick();
        Intent intent = started(LeftContentActivity.class);
        assertEquals(1, intent.getIntExtra("position", -1));
        LeftContentActivity content = start(LeftContentActivity.class, intent);
        KnowledgeModel item = ((App) RuntimeEnvironment.getApplication()).getKnowledgeList().get(1);
        assertEquals(item.getTitle(), ((TextView) content.findViewById(R.id.leftcontent_text_title)).getText().toString());
        assertEquals(item.getContent(), ((TextView) content.findViewById(R.id.leftcontent_text_content)).getText().toString());
    }

    @Test
    public void redPacketAndAdSlot() {
        settings(today().minusDays(10), 28, 5);
        // Both ad keys are stored before the page opens so they are in place when it builds. The
        // wait lets the ad slot end up visible with a single child.
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "web_ad", "3official");
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "gdt_banner", "1official");
        openHome();
        settle(100);
        RelativeLayout ad = view(R.id.layoutAd);
        assertEquals(ViewGroup.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());

        WebView packet = view(R.id.webHB);
        assertTrue(shadowOf(packet).getLastLoadedUrl().startsWith("https://a.promo.example/201812/tkhongbao.html?w="));
        // Showing the packet saves today's formatted day under pocket_date. The close button
        // removes the web view after the wait.
        assertEquals(DateUtil.formatDay(System.currentTimeMillis()),
                SharedPrefsUtil.getString(RuntimeEnvironment.getApplication(), "pocket_date"));
        view(R.id.delete).performClick();
        settle(800);
        assertNull(view(R.id.webHB));
    }

    @Test
    public void tabClickRefreshesSettingsAndRecords() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        assertEquals("距离下次月经还有18天", text(R.id.tvNextPeriod));
        // A record added after the page opened is picked up when the home tab is clicked again. A
        // period from 2 days back leaves 28 − 2 = 26 days and marks today as a recorded period
        // day.
        record(today().minusDays(2), 5);
        ((LinearLayout) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        assertEquals("距离下次月经还有26天", text(R.id.tvNextPeriod));
        draw();
        assertTrue(text(R.id.tvDayStatus).endsWith("  月经期-记录"));
    }
}
