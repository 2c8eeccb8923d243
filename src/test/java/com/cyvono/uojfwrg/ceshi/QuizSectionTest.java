/*
 * Robolectric tests drive the quiz section end to end: the category spinner with its title list,
 * the question screen started by tapping a title, the result screen, the settings screen and the
 * header popup menu. The helpers chain together. openCategory starts the section and picks a
 * spinner index. openQuestion taps a row and launches whatever activity the recorded intent names,
 * through startIntent. visibleBoxes collects the option boxes whose row is on screen. Visited
 * state is only observable as a row's text color. Every test relies on the spinner order matching
 * TITLE_COUNTS.
 */
package com.cyvono.uojfwrg.ceshi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.AboutActivity;
import com.cyvono.uojfwrg.AppTest;
import com.cyvono.uojfwrg.CeshiActivity;
import com.cyvono.uojfwrg.First1Activity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.quavatra.starts.view.datepicker.UIDatePicker;
import com.quavatra.starts.view.datepicker.UIPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizSectionTest extends AppTest {

    /**
     * Expected row count for each spinner index, in spinner order; everyOptionHasAResult also uses
     * these as loop bounds, so a category that changes size must change here too.
     */
    private static final int[] TITLE_COUNTS = {32, 10, 7, 12, 11, 10, 8, 12, 9};

    private static ListView list(Activity a) {
        return a.findViewById(R.id.listView);
    }

    /**
     * Selecting an index takes effect through the spinner's listener, so settle(100) runs before
     * the list is read; without it the adapter may still hold the default category.
     */
    private static CeshiActivity openCategory(int index) {
        CeshiActivity a = start(CeshiActivity.class);
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(index);
        settle(100);
        return a;
    }

    /** Taps title `pos` of the shown list and returns the question screen it starts. */
    private static Activity openQuestion(Activity section, int pos) {
        ListView lv = list(section);
        // The row view is built from the adapter rather than taken from the ListView, so rows
        // outside the visible area can be tapped too; the click only records an intent, which
        // nextStarted returns and startIntent launches.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        Intent i = nextStarted();
        return startIntent(i);
    }

    @SuppressWarnings("unchecked")
    private static Activity startIntent(Intent i) {
        try {
            // The target class is resolved from the intent's component name, so any question or
            // result screen can be started; a missing class surfaces as an AssertionError so
            // callers need no throws clause.
            return start((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static List<CheckBox> visibleBoxes(Activity q) {
        int[] ids = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};
        List<CheckBox> out = new ArrayList<>();
        for (int id : ids) {
            CheckBox box = q.findViewById(id);
            // A quiz with fewer than five options hides the parent row of each unused box, so
            // visibility is tested on the parent, not on the box.
            if (((View) box.getParent()).getVisibility() == View.VISIBLE) {
                out.add(box);
            }
        }
        return out;
    }

    private static int titleColor(Activity a, int pos) {
        ListView lv = list(a);
        // A fresh row from the adapter reflects the adapter's current state, which is where the
        // visited color is applied.
        return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(R.id.text_item)).getCurrentTextColor();
    }

    @Test
    public void opensOnLoveQuizzes() {
        CeshiActivity a = start(CeshiActivity.class);
        assertEquals("爱情测试", ((Spinner) a.findViewById(R.id.spinner)).getSelectedItem());
        assertEquals(32, list(a).getAdapter().getCount());
    }

    @Test
    public void eachCategoryShowsItsOwnTitles() {
        CeshiActivity a = start(CeshiActivity.class);
        Spinner spinner = a.findViewById(R.id.spinner);
        assertEquals(9, spinner.getCount());
        List<Object> firstTitles = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            spinner.setSelection(i);
            settle(100);
            assertEquals("category " + i, TITLE_COUNTS[i], list(a).getAdapter().getCount());
            // Each adapter item is a map with a "title" key; a repeated first title would mean two
            // spinner entries show the same data.
            Object first = ((java.util.Map<?, ?>) list(a).getAdapter().getItem(0)).get("title");
            assertFalse("category " + i + " repeats a list", firstTitles.contains(first));
            firstTitles.add(first);
        }
    }

    @Test
    public void visitedTitlesStayMarked() {
        Context ctx = RuntimeEnvironment.getApplication();
        int visited = ctx.getResources().getColor(R.color.font_color);
        int unvisited = ctx.getResources().getColor(R.color.font_color_black);
        for (int category : new int[]{0, 8}) {  // 8 (智商) saves through CeshiDatabase
            CeshiActivity a = openCategory(category);
            // Row 1 is used so that row 2, checked as unvisited afterwards, proves that only the
            // tapped row is marked.
            assertEquals(unvisited, titleColor(a, 1));
            openQuestion(a, 1);
            assertEquals(visited, titleColor(a, 1));
            a.finish();
            // With the in-memory set cleared, the color on reopening can only come from what the
            // section stored, so this checks that the mark persists.
            GlobalState.clickedTitles.clear();
            CeshiActivity again = openCategory(category);
            assertEquals("category " + category, visited, titleColor(again, 1));
            assertEquals(unvisited, titleColor(again, 2));
        }
    }

    @Test
    public void backLeavesTheSectionFromAnyCategory() {
        CeshiActivity opened = start(CeshiActivity.class);
        // First case: back pressed straight after launch.
        opened.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(opened.isFinishing());

        CeshiActivity a = openCategory(3);  // 趣味, then 爱情, then 趣味 again
        Spinner spinner = a.findViewById(R.id.spinner);
        spinner.setSelection(0);
        settle(100);
        spinner.setSelection(3);
        settle(100);
        // After several category switches, one back press must still finish the section rather
        // than be used up inside it.
        a.getOnBackPressedDispatcher().onBackPressed();
        settle(100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void recreatedSectionShowsOneList() {
        ActivityController<CeshiActivity> c = Robolectric.buildActivity(CeshiActivity.class).setup().visible();
        ((Spinner) c.get().findViewById(R.id.spinner)).setSelection(3);
        settle(100);
        c.recreate();  // e.g. a rotation
        settle(100);
        // After recreation the container must hold exactly one list; a count of 2 would mean the
        // restored list and a newly added one both remain.
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.frameLayout1)).getChildCount());
    }

    @Test
    public void answeringAQuiz() {
        Activity q = openQuestion(start(CeshiActivity.class), 0);
        List<CheckBox> boxes = visibleBoxes(q);
        assertTrue(boxes.size() >= 3 && boxes.size() <= 5);
        // OK with nothing checked only shows a toast; nothing is started, so nextStarted answers
        // null.
        q.findViewById(R.id.okImg).performClick();
        assertEquals("请选择一个选项", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
        boxes.get(0).performClick();
        boxes.get(1).performClick();
        // Checking the second box clears the first, so the options behave as a single choice.
        assertFalse(boxes.get(0).isChecked());
        assertTrue(boxes.get(1).isChecked());
        q.findViewById(R.id.okImg).performClick();
        Intent result = nextStarted();
        assertEquals(AiQing_Result.class.getName(), result.getComponent().getClassName());
        // The chosen option's label tv1 must travel to the result screen as the "str" extra.
        assertEquals(((TextView) q.findViewById(R.id.tv1)).getText().toString(), result.getStringExtra("str"));
    }

    /** Every option of every quiz, from the question screen to a result text. */
    @Test
    public void everyOptionHasAResult() {
        List<String> missing = new ArrayList<>();
        int options = 0;
        for (int category = 0; category < 9; category++) {
            CeshiActivity section = openCategory(category);
            for (int pos = 0; pos < TITLE_COUNTS[category]; pos++) {
                Activity q = openQuestion(section, pos);
                for (CheckBox box : visibleBoxes(q)) {
                    // Every visible option is submitted in turn from the same question screen, and
                    // each result screen is finished before the next option is tried.
                    box.setChecked(true);
                    q.findViewById(R.id.okImg).performClick();
                    Intent i = nextStarted();
                    Activity r = startIntent(i);
                    String text = ((TextView) r.findViewById(R.id.contentText)).getText().toString();
                    // Empty text or the 没找到 placeholder counts as a missing result; each entry
                    // records category/position: option text, for example "3/5: …".
                    if (text.isEmpty() || text.equals("没找到")) {
                        missing.add(category + "/" + pos + ": " + i.getStringExtra("str"));
                    }
                    r.finish();
                    options++;
                }
                q.finish();
            }
            section.finish();
        }
        // This guards against a loop that silently visits nothing: 111 titles with at least 3
        // options each give only 333, so more than 400 also requires that many quizzes have 4 or 5
        // options.
        assertTrue(options > 400);
        assertEquals("options without a result: " + missing, 0, missing.size());
    }

    @Test
    public void settingsEditsCycleAndPeriod() {
        CeshiActivity a = start(CeshiActivity.class);
        a.findViewById(R.id.imgSetting).performClick();
        First1Activity s = (First1Activity) startIntent(nextStarted());
        s.findViewById(R.id.rl_dialog_one).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UIDatePicker);
        ShadowDialog.getLatestDialog().dismiss();

        // Confirming the period picker opens the cycle picker by itself after a delay, hence
        // settle(300), and the identity check proves a second dialog appeared.
        s.findViewById(R.id.rl_dialog_two).performClick();
        UIPickerView period = (UIPickerView) ShadowDialog.getLatestDialog();
        period.setCurrentItem(4);  // "7"
        viewWithText(period.getWindow().getDecorView(), "确定").performClick();
        settle(300);
        UIPickerView cycle = (UIPickerView) ShadowDialog.getLatestDialog();
        assertTrue(cycle != period && cycle.isShowing());
        cycle.setCurrentItem(15);  // "30"
        viewWithText(cycle.getWindow().getDecorView(), "确定").performClick();
        assertEquals("7", ((TextView) s.findViewById(R.id.first_text_yuejingtian)).getText().toString());
        assertEquals("30", ((TextView) s.findViewById(R.id.first_text_yuejingzhou)).getText().toString());
        s.findViewById(R.id.first_btn_save).performClick();
        // Saving writes the period under "num" and the cycle under "re" in the "jalvino"
        // preferences as ints, then finishes the screen.
        android.content.SharedPreferences p = s.getSharedPreferences("jalvino", Context.MODE_PRIVATE);
        assertEquals(7, p.getInt("num", 0));
        assertEquals(30, p.getInt("re", 0));
        assertTrue(s.isFinishing());
    }

    @Test
    public void headerMenu() {
        CeshiActivity a = start(CeshiActivity.class);
        View button = a.findViewById(R.id.main_btn_menu);
        button.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The same content view is reused each time the popup opens, so the buttons found here
        // still work after the later reopenings.
        View content = menu.getContentView();

        content.findViewById(R.id.alert_menu_btn_about).performClick();
        Activity about = startIntent(nextStarted());
        assertTrue(about instanceof AboutActivity);
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        content.findViewById(R.id.alert_menu_btn_fenxiang).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps a send intent, carrying the app_share text, inside a chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.app_share), send.getStringExtra(Intent.EXTRA_TEXT));

        content.findViewById(R.id.alert_menu_btn_haoping).performClick();
        // Rating opens a market details link for the app's package.
        assertEquals("market://details?id=com.cyvono.uojfwrg", nextStarted().getDataString());

        button.performClick();
        assertTrue(menu.isShowing());
        // Tapping alert_menu_rela closes the popup without starting anything.
        content.findViewById(R.id.alert_menu_rela).performClick();
        assertFalse(menu.isShowing());

        button.performClick();
        content.findViewById(R.id.alert_menu_btn_exit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void bannerSlotOnQuestionScreens() {
        Activity plain = openQuestion(start(CeshiActivity.class), 0);
        // Without a gdt_banner setting the ad slot stays empty.
        assertEquals(0, ((RelativeLayout) plain.findViewById(R.id.layoutAd)).getChildCount());

        Context ctx = RuntimeEnvironment.getApplication();
        // Once any gdt_banner value is stored, the next question screen fills the slot;
        // settle(200) gives the banner time to be added.
        SharedPrefsUtil.putString(ctx, "gdt_banner", "5official");
        Activity withAd = openQuestion(start(CeshiActivity.class), 1);
        settle(200);
        RelativeLayout slot = withAd.findViewById(R.id.layoutAd);
        assertNotNull(slot);
        assertTrue(slot.getChildCount() > 0);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // The slot is as high as its banner; the question and its options stay on screen above it.
        assertEquals(slot.getChildAt(0).getHeight(), slot.getHeight());
        android.graphics.Rect shown = new android.graphics.Rect();
        for (int id : new int[]{R.id.contentText, R.id.tv0, R.id.tv1}) {
            // getGlobalVisibleRect answers false for a view with no visible area, so each of the
            // three views must still show at least partly.
            assertTrue(withAd.findViewById(id).getGlobalVisibleRect(shown));
        }
    }
}
