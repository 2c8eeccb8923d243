/*
 * Checks the star card on the home page against the stub server. The tests cover what the card
 * shows by default, how picking a sign in the wheel saves it and carries it to the detail screen,
 * what it shows when the service fails, and how the app drops earlier days' fortunes from the
 * cache on start. StubServers.forcedStatus is a static switch that makes the stub fail, so it is
 * reset after every test.
 */
package com.cyvono.uojfwrg.stars;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.home.HomeBase;
import com.cyvono.uojfwrg.ui.StarFrameView;
import com.quavatra.starts.activity.ui.StarDetailView;
import com.quavatra.starts.data.StarDataService;
import com.quavatra.starts.util.PrefsHelper;
import com.quavatra.starts.view.StarLevelView;
import com.quavatra.starts.view.datepicker.UIPickerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.server.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 5 on the home page: the star card and the daily purge of MainActivity. */
public class StarsHomeTest extends HomeBase {

    /**
     * Cache keys begin with this date string, so keys built from it count as today's.
     */
    private static final String TODAY = StarDataService.getDate();

    /**
     * Opens the same prefs file PrefsHelper writes, so tests can check directly which keys exist.
     */
    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PrefsHelper.FILE, Context.MODE_PRIVATE);
    }

    @After
    public void serverBack() {
        StubServers.forcedStatus = 0;
    }

    private StarFrameView openCard() {
        settings(today().minusDays(10), 28, 5);
        openHome();
        return (StarFrameView) ((FrameLayout) view(R.id.layoutStar)).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first Button among the dialog's touchable views, taken as the confirm button,
     * and fails the test if there is none.
     */
    private static Button okButton(Dialog d) {
        for (View b : d.getWindow().getDecorView().getTouchables()) {
            if (b instanceof Button) {
                return (Button) b;
            }
        }
        throw new AssertionError("no OK button");
    }

    @Test
    public void starCardShowsTodayPicksASignAndTheDetailOpensOnIt() {
        StarFrameView card = openCard();
        // With no saved sign the card shows the first sign. Waiting on the lucky number shows that
        // the fetch has filled the card.
        assertTrue(waitFor(() -> text(card, R.id.tvFrameNum).equals("幸运数字：1")));
        assertEquals("白羊座", text(card, R.id.tvStarFrame));
        assertEquals("白羊座今天整体运势平稳，做事按计划进行，留意休息。", text(card, R.id.tvFrameDes));

        card.findViewById(R.id.layoutStarFrame).performClick();
        UIPickerView picker = (UIPickerView) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        String[] names = new String[12];
        for (int i = 0; i < 12; i++) {
            names[i] = picker.getWheelView().getAdapter().getItem(i);
        }
        assertEquals(Arrays.asList("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"),
                Arrays.asList(names));
        // Index 7 in the order above is 天蝎座. Confirming it updates the card, saves the name under
        // select_stars and fetches that sign's fortune.
        picker.setCurrentItem(7);
        okButton(picker).performClick();
        assertEquals("天蝎座", text(card, R.id.tvStarFrame));
        assertEquals("天蝎座", store().getString("select_stars", null));
        assertTrue(waitFor(() -> text(card, R.id.tvFrameDes).startsWith("天蝎座今天")));

        // The detail screen opened afterwards shows the saved sign and its date range.
        StarDetailView v = StarsTest.detail(StarsTest.openMore("0"));
        assertEquals("天蝎座", text(v, R.id.tvStarsName));
        assertEquals("10.24-11.22", text(v, R.id.tvDate));
    }

    @Test
    public void cardShowsItsOwnPlaceholdersWhenTheServiceFails() {
        StubServers.forcedStatus = 500;
        StarFrameView card = openCard();
        // The settle lets late callbacks finish before the checks. After the failed fetch the card
        // keeps its own texts and a 4-star rating, and writes no today key for the sign.
        assertTrue(waitFor(() -> text(card, R.id.tvMatchStar).length() > 0));
        settle(600);
        assertEquals("速配星座：射手座", text(card, R.id.tvMatchStar));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.stars_detail_today_detail), text(card, R.id.tvFrameDes));
        assertEquals(4f, ((StarLevelView) card.findViewById(R.id.rbFrameFortune)).getRating(), 0.01f);
        assertFalse(store().contains(TODAY + "白羊座_today"));
    }

    @Test
    public void startingTheAppDropsEarlierDaysFortunesAndKeepsTodays() {
        Context app = RuntimeEnvironment.getApplication();
        StubServers.forcedStatus = 500; // nothing fetched adds keys meanwhile
        String day = "{\"all\":\"60%\",\"health\":\"60%\",\"money\":\"60%\",\"love\":\"60%\",\"work\":\"60%\"}";
        PrefsHelper.putString(app, "20200101白羊座_today", day);
        PrefsHelper.putString(app, TODAY + "白羊座_today", day);
        PrefsHelper.putString(app, "20200101白羊座_month", "{}");
        openCard();
        // The earlier day's _today key is dropped, while today's _today key and the earlier _month
        // key stay.
        assertFalse(store().contains("20200101白羊座_today"));
        assertTrue(store().contains(TODAY + "白羊座_today"));
        assertTrue(store().contains("20200101白羊座_month"));
    }
}
