/*
 * Shows a star sign's header (name, date range, icon and a collapsible description) above six
 * tabbed pages: today, tomorrow, week, next week, month and year. The constructor inflates the
 * header and all six page views, restores the saved sign from PrefsHelper, wires the pager and
 * tabs, then loads the today page. Each loader first looks for cached JSON under a key built from
 * StarDataService.getDate() and the sign name. A hit is parsed with fastjson and shown at once; a
 * miss shows a loading label, fetches through BackgroundExecutor and posts the result back with
 * runOnUiThread. The shared tabIndex decides which loader the tab listener, the picker callback
 * and the retry label run, and picking a sign persists it, reloads only the active page and
 * notifies StarSelectListener.
 */
package com.quavatra.starts.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.quavatra.starts.R;
import com.quavatra.starts.data.StarDataService;
import com.quavatra.starts.listener.ViewClickHandler;
import com.quavatra.starts.model.MonthStars;
import com.quavatra.starts.model.NextWeekStars;
import com.quavatra.starts.model.TodayStars;
import com.quavatra.starts.model.TomorrowStars;
import com.quavatra.starts.model.WeekStars;
import com.quavatra.starts.model.YearStars;
import com.quavatra.starts.util.BackgroundExecutor;
import com.quavatra.starts.util.PrefsHelper;
import com.quavatra.starts.view.NoScrollViewPager;
import com.quavatra.starts.view.StarLevelView;
import com.quavatra.starts.view.datepicker.OnItemClickListener;
import com.quavatra.starts.view.datepicker.UIPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 星座详情view
 */
public class StarDetailView extends RelativeLayout {
    /**
     * 布局
     */
    private RelativeLayout detailLayout;
    /**
     * 星座标题
     */
    private TextView starNameView;
    /**
     * 时间
     */
    private TextView dateView;
    /**
     * 星座图片
     */
    private ImageView starImage;
    /**
     * 星座描述
     */
    private TextView starPointView;
    /**
     * 查看更多按钮
     */
    private TextView moreView;
    /**
     * Status label shared by all six pages. It shows the loading text while a fetch runs, becomes
     * an underlined retry link when a fetch fails, and is hidden as soon as any page shows data.
     */
    private TextView loadingView;
    /**
     * tab切换
     */
    private TabLayout tabLayout;
    /**
     * 滑动viewpager
     */
    private NoScrollViewPager viewPager;
    /**
     * tab的标题
     */
    private String[] pageTitles = {"", "", "", "", "", ""};
    /**
     * viewpager页面
     */
    private List<View> pageViews;
    /**
     * Page views and their child widgets, one group per tab. Each group is written only by its
     * matching load method, and findViews must inflate every group before any loader runs, or the
     * loaders dereference null.
     */
    private View todayView;
    /**
     * Match, lucky colour, lucky number and summary text for the today page, filled from a
     * TodayStars either parsed from cache or fetched.
     */
    private TextView todayMatch, todayLuckyColor, todayLuckyNumber, todayContent;
    /**
     * Level bars for the today page. Each one receives a 0 to 5 value derived from a percentage
     * string in the model.
     */
    private StarLevelView todayTotalLevel, todayHealthLevel, todayMoneyLevel,
            todayLoveLevel, todayWorkLevel;
    /**
     * Inflated from the same layout as the today page, so it has the same child ids but is a
     * separate instance with its own widgets.
     */
    private View tomorrowView;
    /**
     * Tomorrow text fields, filled from a TomorrowStars in the same way the today fields are
     * filled from a TodayStars.
     */
    private TextView tomorrowMatch, tomorrowLuckyColor, tomorrowLuckyNumber,
            tomorrowContent;
    /**
     * Tomorrow level bars, scaled from percentages exactly like the today bars.
     */
    private StarLevelView tomorrowTotalLevel, tomorrowHealthLevel,
            tomorrowMoneyLevel, tomorrowLoveLevel, tomorrowWorkLevel;
    /**
     * The week and next-week pages are two separate inflations of one layout. Both are filled by
     * the same cleaning steps, each from its own model type.
     */
    private View weekView;
    /**
     * Week text fields. weekNumber shows the model's weekth value rather than a text field.
     */
    private TextView weekHealth, weekJob, weekLove, weekMoney, weekNumber,
            weekWork;
    /**
     * Next-week page, with the same layout and widget ids as the week page.
     */
    private View nextWeekView;
    /**
     * Next-week text fields, filled from a NextWeekStars.
     */
    private TextView nextWeekHealth, nextWeekJob, nextWeekLove, nextWeekMoney,
            nextWeekNumber, nextWeekWork;
    /**
     * Month page. All five fields are free text, with line breaks removed before display.
     */
    private View monthView;
    /**
     * Month text fields, filled from a MonthStars.
     */
    private TextView monthAll, monthHealth, monthLove, monthMoney, monthWork;
    /**
     * Year page. Five of its fields are cut out of bracketed model strings, and yearStone is shown
     * as stored.
     */
    private View yearView;
    /**
     * Year text fields. yearStone is the only one set outside the bracket trimming.
     */
    private TextView yearAll, yearHealth, yearLove, yearMoney, yearWork,
            yearStone;

    /**
     * image 资源
     */
    private int[] starIcons = {R.drawable.baiyangzuo, R.drawable.jinniuzuo,
            R.drawable.shuangzizuo, R.drawable.juxiezuo, R.drawable.shizizuo,
            R.drawable.chunvzuo, R.drawable.tianchengzuo, R.drawable.tianxiezuo,
            R.drawable.sheshouzuo, R.drawable.mojiezuo, R.drawable.shuipingzuo,
            R.drawable.shuangyuzuo};
    /**
     * Both arrays are read from resources in setupData and indexed by the same position as
     * starIcons and the picker wheel. Index 0 is the fallback when no complete sign selection has
     * been saved.
     */
    private String[] starPoints;// 星座描述
    /**
     * Date ranges indexed by sign position. The chosen entry is shown in dateView and persisted
     * with the selection.
     */
    private String[] starDates;// 星座日期
    /**
     * Current sign name. It is shown in the header and also concatenated into every cache key and
     * passed to every fetch, so changing it without reloading leaves the pages showing the
     * previous sign.
     */
    private String starName;
    /**
     * Date range of the current sign, taken from starDates by index whenever a sign is picked.
     */
    private String starDate;
    /**
     * Context kept from construction. Loaders cast it to Activity to post fetch results back, so
     * this view must be created with an Activity context.
     */
    private Context context;
    /**
     * Created on the first picker request and then reused. Each later request resets its wheel
     * values, title and position.
     */
    private UIPickerView picker;
    /**
     * Optional callback fired after a pick. It may stay null and is checked before every call.
     */
    private StarSelectListener starListener;
    /**
     * One handler instance serves the sign name, the header background and the retry label.
     * onViewClick tells them apart by comparing the clicked view.
     */
    private ReloadClickHandler reloadListener = new ReloadClickHandler();
    /**
     * Toggle handler for the more label, attached again whenever a sign is picked.
     */
    private MoreClickListener moreListener = new MoreClickListener();
    /**
     * Pager adapter created in setupData over the fixed list of six page views.
     */
    public StarsViewAdapter pagerAdapter;
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * 默认显示当天
     **/
    private int tabIndex = 0;
    /**
     * Drawable id for the header image, replaced from starIcons whenever a sign index is known.
     */
    private int iconRes = starIcons[0];
    /**
     * Sign position, expected in 0 to 11. It indexes starIcons, which has 12 entries, and the
     * parallel resource arrays, so a stored index outside that range throws an
     * ArrayIndexOutOfBoundsException.
     */
    private int selectedIndex = 0;
    /**
     * Description text shown in starPointView and persisted with the selection.
     */
    private String selectedPoint = "";
    /**
     * Passed unchanged to every StarDataService fetch. setKey only affects fetches started after
     * it; the first today load runs from the constructor, before any caller can set it.
     */
    private String key = "";
    /**
     * Down-arrow icon shown beside the sign name. Its bounds are set in setupData because
     * setCompoundDrawables draws a drawable at its existing bounds.
     */
    private Drawable arrowDrawable = null;

    /**
     * All three constructors funnel into initialize, so a view inflated from XML and one built in
     * code get the same setup and the same initial today load.
     */
    public StarDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * The constructor Android's layout inflater calls when the view appears in XML.
     */
    public StarDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Programmatic constructor. It still needs an Activity context because the loaders cast the
     * context to Activity.
     */
    public StarDetailView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Sets the key forwarded to StarDataService. Pages already loaded or cached keep their content
     * until reloaded.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Registers the callback run after the picker commits a new sign. Passing null disables it.
     */
    public void setStarListener(StarSelectListener starListener) {
        this.starListener = starListener;
    }

    /**
     * Inflates the month page with no parent and without attaching it, so it starts detached and
     * the pager adapter adds it to the ViewPager later. Its five text views are cached here.
     */
    private void initMonthView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null root with attach set to false returns the page's own root view instead of adding
        // it anywhere.
        monthView = inflater.inflate(R.layout.view_stars_detail_month, null,
                false);
        monthAll = monthView.findViewById(R.id.tvMonthAll);
        monthHealth = monthView.findViewById(R.id.tvMonthHealthy);
        monthLove = monthView.findViewById(R.id.tvMonthLove);
        monthMoney = monthView.findViewById(R.id.tvMonthMoney);
        monthWork = monthView.findViewById(R.id.tvMonthWork);
    }

    /**
     * Builds the next-week page from the shared week layout. Because this is a fresh inflation,
     * the lookups below find this page's own widgets, not those of the week page.
     */
    private void initNextWeekView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        nextWeekView = inflater.inflate(R.layout.view_stars_detail_week, null,
                false);
        nextWeekHealth = nextWeekView
                .findViewById(R.id.tvWeekHealthy);
        nextWeekJob = nextWeekView.findViewById(R.id.tvWeekJob);
        nextWeekLove = nextWeekView.findViewById(R.id.tvWeekLove);
        nextWeekMoney = nextWeekView.findViewById(R.id.tvWeekMoney);
        nextWeekNumber = nextWeekView
                .findViewById(R.id.tvWeekNumber);
        nextWeekWork = nextWeekView.findViewById(R.id.tvWeekWork);
    }

    /**
     * Inflates the today page and caches its four text views and five level bars. The tomorrow
     * page repeats this on its own copy of the same layout.
     */
    private void initTodayView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        todayView = inflater.inflate(R.layout.view_stars_detail_today, null,
                false);
        todayMatch = todayView.findViewById(R.id.tvMatchStars);
        todayLuckyColor = todayView.findViewById(R.id.tvLuckyColor);
        todayLuckyNumber = todayView
                .findViewById(R.id.tvLuckyNumber);
        todayContent = todayView.findViewById(R.id.tvTodayContent);
        todayTotalLevel = todayView
                .findViewById(R.id.rbTotalFortune);
        todayHealthLevel = todayView
                .findViewById(R.id.rbHealthyFortune);
        todayMoneyLevel = todayView
                .findViewById(R.id.rbMoneyFortune);
        todayLoveLevel = todayView
                .findViewById(R.id.rbLoveFortune);
        todayWorkLevel = todayView
                .findViewById(R.id.rbWorkFortune);
    }

    /**
     * Same lookups as the today page, run on a second inflation, so both pages can show different
     * data at the same time.
     */
    private void initTomorrowView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        tomorrowView = inflater.inflate(R.layout.view_stars_detail_today, null,
                false);
        tomorrowMatch = tomorrowView.findViewById(R.id.tvMatchStars);
        tomorrowLuckyColor = tomorrowView
                .findViewById(R.id.tvLuckyColor);
        tomorrowLuckyNumber = tomorrowView
                .findViewById(R.id.tvLuckyNumber);
        tomorrowContent = tomorrowView
                .findViewById(R.id.tvTodayContent);
        tomorrowTotalLevel = tomorrowView
                .findViewById(R.id.rbTotalFortune);
        tomorrowHealthLevel = tomorrowView
                .findViewById(R.id.rbHealthyFortune);
        tomorrowMoneyLevel = tomorrowView
                .findViewById(R.id.rbMoneyFortune);
        tomorrowLoveLevel = tomorrowView
                .findViewById(R.id.rbLoveFortune);
        tomorrowWorkLevel = tomorrowView
                .findViewById(R.id.rbWorkFortune);
    }

    /**
     * Inflates the week page and caches its six widgets, including the weekth number field.
     */
    private void initWeekView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        weekView = inflater.inflate(R.layout.view_stars_detail_week, null,
                false);
        weekHealth = weekView.findViewById(R.id.tvWeekHealthy);
        weekJob = weekView.findViewById(R.id.tvWeekJob);
        weekLove = weekView.findViewById(R.id.tvWeekLove);
        weekMoney = weekView.findViewById(R.id.tvWeekMoney);
        weekNumber = weekView.findViewById(R.id.tvWeekNumber);
        weekWork = weekView.findViewById(R.id.tvWeekWork);
    }

    /**
     * Inflates the year page. yearStone is the only field on it that loadYear sets outside its
     * bracket-trimming try block.
     */
    private void initYearView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        yearView = inflater.inflate(R.layout.view_stars_detail_year, null,
                false);
        yearAll = yearView.findViewById(R.id.tvYearAll);
        yearHealth = yearView.findViewById(R.id.tvYearHealthy);
        yearLove = yearView.findViewById(R.id.tvYearLove);
        yearMoney = yearView.findViewById(R.id.tvYearMoney);
        yearWork = yearView.findViewById(R.id.tvYearWork);
        yearStone = yearView.findViewById(R.id.tvYearStone);
    }

    /**
     * Opens the sign picker at the saved position. A confirmed choice updates the header, persists
     * the choice, reloads the active page and notifies starListener.
     */
    private void showStarPicker() {
        // Twelve wheel entries, one per starIcons slot, so a wheel position can index the icon,
        // date and description arrays directly.
        String[] starNames = new String[]{"", "", "", "", "",
                "", "", "", "", "", "", ""};
        // The picker is built once and kept, so later calls only reconfigure it.
        if (picker == null) {
            picker = new UIPickerView(context);
        }
        // The wheel starts at the saved index on every opening. With no saved index it starts at
        // 0, and a non-numeric saved value would make parseInt throw.
        String index = PrefsHelper.getString(context, "select_stars_index");
        selectedIndex = TextUtils.isEmpty(index) ? 0 : Integer.parseInt(index);
        picker.setWheelValue(starNames);
        picker.setTitle("");
        picker.setCurrentItem(selectedIndex);

        // Runs when the user confirms a wheel item. The position argument is ignored in favour of
        // the picker's own current item.
        picker.setOnPickerSelectListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The index and the shown name both come from the picker, while date, icon and
                // description are looked up by index. The wheel order must therefore match the
                // resource arrays and starIcons.
                selectedIndex = picker.getCurrentItem();
                starName = picker.getSelectWheelValue();
                starDate = starDates[selectedIndex];
                iconRes = starIcons[selectedIndex];
                selectedPoint = starPoints[selectedIndex];
                // Persists the choice under the four keys setupData reads at the next
                // construction. The index is saved as text, which is why it is read back with
                // parseInt.
                PrefsHelper.putString(context, "select_stars", starName);
                PrefsHelper.putString(context, "select_stars_date", starDate);
                PrefsHelper.putString(context, "select_stars_des", selectedPoint + "");
                PrefsHelper.putString(context, "select_stars_index", selectedIndex + "");
                // Refreshes the header directly, because nothing else redraws it after a pick.
                starNameView.setText(starName);
                dateView.setText(starDate);
                starImage.setImageResource(iconRes);
                starPointView.setText(selectedPoint);
                // Collapses the new description to three lines and resets the more label's text
                // and tag, so the toggle starts again from its collapsed state.
                starPointView.setMaxLines(3);
                moreView.setVisibility(View.VISIBLE);
                moreView.setOnClickListener(moreListener);
                moreView.setText("");
                moreView.setTag("");
                // Only the page on the active tab is reloaded for the new sign. The other pages
                // keep the previous sign's data until their tab is selected, because onTabSelected
                // runs their loaders.
                if (tabIndex == 0) {
                    loadToday();
                } else if (tabIndex == 1) {
                    loadTomorrow();
                } else if (tabIndex == 2) {
                    loadWeek();
                } else if (tabIndex == 3) {
                    loadNextWeek();
                } else if (tabIndex == 4) {
                    loadMonth();
                } else if (tabIndex == 5) {
                    loadYear();
                }
                // Fires after the reload has started. A loader that fetches may still be running
                // when the listener is called.
                if (starListener != null) {
                    starListener.onStarChanged();
                }
            }
        });
        // Shows the picker. Nothing changes until the item listener above fires.
        picker.show();
    }

    /**
     * Fills the month page for starName. A cache hit is parsed and shown synchronously; a miss
     * shows the loading label and fetches getMonthStars in the background with starName and key.
     */
    private void loadMonth() {
        String result = PrefsHelper.getString(context, StarDataService
                .getDate()
                + starName + "_month");

        // Hides the page first so content from another sign or an earlier load is not shown under
        // the loading label. Only a successful path makes it visible again.
        monthView.setVisibility(GONE);
        if (TextUtils.isEmpty(result)) {
            // Puts the shared label into its loading state; the retry branch below later changes
            // it to a link.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setText(context.getString(R.string.stars_detail_loading));
            // While a request is in flight the label is not clickable, so a tap cannot start a
            // second fetch for the same page.
            loadingView.setOnClickListener(null);
            // setFlags replaces the whole paint flag set, which removes the underline left from a
            // previous retry state.
            loadingView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            // The fetch runs on BackgroundExecutor. The casted Activity's runOnUiThread then
            // brings the result back, because widgets may only be touched on the UI thread.
            BackgroundExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    // The result is typed Object. Anything other than a MonthStars, null included,
                    // since instanceof is false for null, goes to the retry branch.
                    final Object result = StarDataService.getMonthStars(
                            context, starName, key);
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // On success the loading label hides and the page fills. On any other
                            // result the label stays visible and becomes the retry link.
                            if (result instanceof MonthStars) {
                                loadingView.setVisibility(View.GONE);
                                MonthStars monthStars = (MonthStars) result;
                                // Every null or empty field gets a fixed default, so the replace
                                // calls below never run on null.
                                if (TextUtils.isEmpty(monthStars.all)) {
                                    monthStars.all = "";
                                }
                                if (TextUtils.isEmpty(monthStars.health)) {
                                    monthStars.health = "";
                                }
                                if (TextUtils.isEmpty(monthStars.love)) {
                                    monthStars.love = "";
                                }
                                if (TextUtils.isEmpty(monthStars.money)) {
                                    monthStars.money = "";
                                }
                                if (TextUtils.isEmpty(monthStars.work)) {
                                    monthStars.work = "";
                                }
                                // Line breaks are removed before display; for example, "a\nb" is
                                // shown as "ab".
                                monthAll.setText(monthStars.all.replace("\n", ""));
                                monthHealth.setText(monthStars.health.replace(
                                        "\n", ""));
                                monthLove
                                        .setText(monthStars.love.replace("\n", ""));
                                monthMoney
                                        .setText(monthStars.money.replace("\n", ""));
                                monthWork.setText(monthStars.work.replace("\n", ""));
                                // Made visible only after all five fields are set, so the page
                                // never appears half filled.
                                monthView.setVisibility(VISIBLE);
                            } else {
                                // Only a failure makes the label clickable. reloadListener then
                                // runs the loader for whatever tab is active at the time of the
                                // tap.
                                loadingView.setOnClickListener(reloadListener);
                                loadingView
                                        .setText(context
                                                .getString(R.string.stars_detail_load_again));
                                // Replaces the flag set with the underline alone, marking the
                                // label as a link.
                                loadingView.getPaint()
                                        .setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }
                        }
                    });

                }
            });
        } else {
            // Cache hit. A loading label left over from another page's fetch or failure is hidden
            // before the page is shown.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            // Parses the cached JSON on the UI thread. The defaults and newline removal match the
            // fetched branch, so both paths display the same way.
            MonthStars monthStars = JSON.parseObject(result,
                    MonthStars.class);
            if (TextUtils.isEmpty(monthStars.all)) {
                monthStars.all = "";
            }
            if (TextUtils.isEmpty(monthStars.health)) {
                monthStars.health = "";
            }
            if (TextUtils.isEmpty(monthStars.love)) {
                monthStars.love = "";
            }
            if (TextUtils.isEmpty(monthStars.money)) {
                monthStars.money = "";
            }
            if (TextUtils.isEmpty(monthStars.work)) {
                monthStars.work = "";
            }
            monthAll.setText(monthStars.all.replace("\n", ""));
            monthHealth.setText(monthStars.health.replace("\n", ""));
            monthLove.setText(monthStars.love.replace("\n", ""));
            monthMoney.setText(monthStars.money.replace("\n", ""));
            monthWork.setText(monthStars.work.replace("\n", ""));
            monthView.setVisibility(VISIBLE);
        }
    }

    /**
     * Fills the next-week page using the same cache-or-fetch pattern as the month page. Its cache
     * suffix and fetch are getNextWeekStars, and the results are written to the nextWeek widgets.
     */
    private void loadNextWeek() {
        String result = PrefsHelper.getString(context, StarDataService
                .getDate()
                + starName + "_nextweek");

        // Hidden until data is present, as in the other loaders.
        nextWeekView.setVisibility(GONE);
        if (TextUtils.isEmpty(result)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setText(context.getString(R.string.stars_detail_loading));
            loadingView.setOnClickListener(null);
            loadingView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            BackgroundExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    final Object result = StarDataService.getNextWeekStars(
                            context, starName, key);
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Only a NextWeekStars counts as success; any other value, null
                            // included, shows the retry link.
                            if (result instanceof NextWeekStars) {
                                loadingView.setVisibility(View.GONE);
                                NextWeekStars nextWeekStars = (NextWeekStars) result;
                                // health goes through a replace and then a subSequence cut. job,
                                // love, money and work get only the replace or the blank default.
                                String health = nextWeekStars.health;
                                if (!TextUtils.isEmpty(health) && health
                                        .contains("")) {
                                    health = health.replace("", "");
                                }
                                if (TextUtils.isEmpty(health)) {
                                    health = "";
                                } else if (health.contains("")) {
                                    health = health.subSequence(0, health
                                            .indexOf("")).toString();
                                }
                                nextWeekHealth.setText(health);
                                String job = nextWeekStars.job;
                                // The chain is if/else-if: when the first test succeeds, the empty
                                // default check is skipped for this field.
                                if (!TextUtils.isEmpty(job) && job.contains("")) {
                                    job = job.replace("", "");
                                } else if (TextUtils.isEmpty(job)) {
                                    job = "";
                                }
                                nextWeekJob.setText(job);
                                String love = nextWeekStars.love;
                                if (!TextUtils.isEmpty(love) && love
                                        .contains("")) {
                                    love = love.replace("", "");
                                } else if (TextUtils.isEmpty(love)) {
                                    love = "";
                                }
                                nextWeekLove.setText(love);
                                String money = nextWeekStars.money;
                                if (!TextUtils.isEmpty(money) && money
                                        .contains("")) {
                                    money = money.replace("", "");
                                } else if (TextUtils.isEmpty(money)) {
                                    money = "";
                                }
                                nextWeekMoney.setText(money);
                                // Concatenation turns weekth into a String, so the CharSequence
                                // overload of setText is used whatever weekth's declared type is.
                                nextWeekNumber.setText(nextWeekStars.weekth + "");
                                String work = nextWeekStars.work;
                                if (!TextUtils.isEmpty(work) && work.contains("")) {
                                    work = work.replace("", "");
                                } else if (TextUtils.isEmpty(work)) {
                                    work = "";
                                }
                                nextWeekWork.setText(work);
                                // Shown only after all six widgets are written.
                                nextWeekView.setVisibility(VISIBLE);
                            } else {
                                loadingView.setOnClickListener(reloadListener);
                                loadingView
                                        .setText(context
                                                .getString(R.string.stars_detail_load_again));
                                loadingView.getPaint()
                                        .setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }
                        }
                    });

                }
            });
        } else {
            // Cache-hit path for next week. It repeats the fetched branch's cleaning on the model
            // parsed from JSON.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            // fastjson maps the cached JSON onto NextWeekStars, so the field names in the cache
            // must match the model's fields.
            NextWeekStars nextWeekStars = JSON
                    .parseObject(
                            result,
                            NextWeekStars.class);
            String health = nextWeekStars.health;
            if (!TextUtils.isEmpty(health) && health.contains("")) {
                health = health.replace("", "");
            }
            if (TextUtils.isEmpty(health)) {
                health = "";
            } else if (health.contains("")) {
                health = health.subSequence(0, health.indexOf("")).toString();
            }
            nextWeekHealth.setText(health);
            String job = nextWeekStars.job;
            if (!TextUtils.isEmpty(job) && job.contains("")) {
                job = job.replace("", "");
            } else if (TextUtils.isEmpty(job)) {
                job = "";
            }
            nextWeekJob.setText(job);
            String love = nextWeekStars.love;
            if (!TextUtils.isEmpty(love) && love.contains("")) {
                love = love.replace("", "");
            } else if (TextUtils.isEmpty(love)) {
                love = "";
            }
            nextWeekLove.setText(love);
            String money = nextWeekStars.money;
            if (!TextUtils.isEmpty(money) && money.contains("")) {
                money = money.replace("", "");
            } else if (TextUtils.isEmpty(money)) {
                money = "";
            }
            nextWeekMoney.setText(money);
            nextWeekNumber.setText(nextWeekStars.weekth + "");
            String work = nextWeekStars.work;
            if (!TextUtils.isEmpty(work) && work.contains("")) {
                work = work.replace("", "");
            } else if (TextUtils.isEmpty(work)) {
                work = "";
            }
            nextWeekWork.setText(work);
            nextWeekView.setVisibility(VISIBLE);
        }
    }

    /**
     * Fills the today page. It turns percentage strings into level values and formats match,
     * colour and number into resource strings; the cache-or-fetch pattern is the same as in the
     * other loaders.
     */
    private void loadToday() {
        String result = PrefsHelper.getString(context, StarDataService
                .getDate()
                + starName + "_today");

        todayView.setVisibility(GONE);
        if (TextUtils.isEmpty(result)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setText(context.getString(R.string.stars_detail_loading));
            loadingView.setOnClickListener(null);
            loadingView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            BackgroundExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    final Object result = StarDataService.getTodayStars(
                            context, starName, key);
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Only a TodayStars counts as success; any other result leaves the
                            // label as a retry link.
                            if (result instanceof TodayStars) {
                                loadingView.setVisibility(View.GONE);
                                TodayStars todayStars = (TodayStars) result;
                                // Missing percentages default to "0%", which survives the strip
                                // and parse below and shows as zero.
                                if (TextUtils.isEmpty(todayStars.all)) {
                                    todayStars.all = "0%";
                                }
                                if (TextUtils.isEmpty(todayStars.health)) {
                                    todayStars.health = "0%";
                                }
                                if (TextUtils.isEmpty(todayStars.money)) {
                                    todayStars.money = "0%";
                                }
                                if (TextUtils.isEmpty(todayStars.love)) {
                                    todayStars.love = "0%";
                                }
                                if (TextUtils.isEmpty(todayStars.work)) {
                                    todayStars.work = "0%";
                                }
                                // The text fields get a default, so getString and setText never
                                // receive null for them.
                                if (TextUtils.isEmpty(todayStars.QFriend)) {
                                    todayStars.QFriend = "";
                                }
                                if (TextUtils.isEmpty(todayStars.color)) {
                                    todayStars.color = "";
                                }
                                if (TextUtils.isEmpty(todayStars.summary)) {
                                    todayStars.summary = "";
                                }
                                // replaceAll takes a regex, but "%" has no special meaning in one,
                                // so this removes every percent sign: "80%" becomes "80".
                                todayStars.all = todayStars.all.replaceAll("%",
                                        "");
                                todayStars.health = todayStars.health
                                        .replaceAll("%", "");
                                todayStars.money = todayStars.money.replaceAll(
                                        "%", "");
                                todayStars.love = todayStars.love.replaceAll(
                                        "%", "");
                                todayStars.work = todayStars.work.replaceAll(
                                        "%", "");
                                // A percentage maps onto a 0 to 5 level: "80" gives 80 / 100 * 5 =
                                // 4.0 and "0" gives 0. After the percent sign is removed the value
                                // must be numeric, or parseFloat throws a NumberFormatException.
                                todayTotalLevel.setLevelWithAnimation(Float
                                        .parseFloat(todayStars.all) / 100 * 5);
                                todayHealthLevel
                                        .setLevelWithAnimation(Float
                                                .parseFloat(todayStars.health) / 100 * 5);
                                todayMoneyLevel
                                        .setLevelWithAnimation(Float
                                                .parseFloat(todayStars.money) / 100 * 5);
                                todayLoveLevel
                                        .setLevelWithAnimation(Float
                                                .parseFloat(todayStars.love) / 100 * 5);
                                todayWorkLevel
                                        .setLevelWithAnimation(Float
                                                .parseFloat(todayStars.work) / 100 * 5);
                                // Each value is substituted into its formatted string resource
                                // instead of being shown bare.
                                todayMatch.setText(context.getString(R.string.stars_detail_match,
                                        todayStars.QFriend));
                                todayLuckyColor.setText(context.getString(R.string.stars_detail_lucky_color,
                                        todayStars.color));
                                // number is concatenated into a String so it fills a string format
                                // argument whatever its declared type is.
                                todayLuckyNumber.setText(context.getString(R.string.stars_detail_tvlucky_number,
                                        todayStars.number + ""));
                                todayContent.setText(todayStars.summary);
                                // The page appears only after the bars have started animating and
                                // the texts are set.
                                todayView.setVisibility(VISIBLE);
                            } else {
                                loadingView.setOnClickListener(reloadListener);
                                loadingView
                                        .setText(context
                                                .getString(R.string.stars_detail_load_again));
                                loadingView.getPaint()
                                        .setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }
                        }
                    });

                }
            });
        } else {
            // Cache hit for today. The parsed model goes through the same defaults, percent
            // stripping and 0 to 5 scaling as a fetched one.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            TodayStars todayStars = JSON.parseObject(result,
                    TodayStars.class);
            if (TextUtils.isEmpty(todayStars.all)) {
                todayStars.all = "0%";
            }
            if (TextUtils.isEmpty(todayStars.health)) {
                todayStars.health = "0%";
            }
            if (TextUtils.isEmpty(todayStars.money)) {
                todayStars.money = "0%";
            }
            if (TextUtils.isEmpty(todayStars.love)) {
                todayStars.love = "0%";
            }
            if (TextUtils.isEmpty(todayStars.work)) {
                todayStars.work = "0%";
            }
            if (TextUtils.isEmpty(todayStars.QFriend)) {
                todayStars.QFriend = "";
            }
            if (TextUtils.isEmpty(todayStars.color)) {
                todayStars.color = "";
            }
            if (TextUtils.isEmpty(todayStars.summary)) {
                todayStars.summary = "";
            }
            todayStars.all = todayStars.all.replaceAll("%", "");
            todayStars.health = todayStars.health.replaceAll("%", "");
            todayStars.money = todayStars.money.replaceAll("%", "");
            todayStars.love = todayStars.love.replaceAll("%", "");
            todayStars.work = todayStars.work.replaceAll("%", "");
            // The same scale applies on this path; for example, a cached "60%" becomes 60 / 100 *
            // 5 = 3.0.
            todayTotalLevel.setLevelWithAnimation(Float
                    .parseFloat(todayStars.all) / 100 * 5);
            todayHealthLevel.setLevelWithAnimation(Float
                    .parseFloat(todayStars.health) / 100 * 5);
            todayMoneyLevel.setLevelWithAnimation(Float
                    .parseFloat(todayStars.money) / 100 * 5);
            todayLoveLevel.setLevelWithAnimation(Float
                    .parseFloat(todayStars.love) / 100 * 5);
            todayWorkLevel.setLevelWithAnimation(Float
                    .parseFloat(todayStars.work) / 100 * 5);
            todayMatch.setText(context.getString(R.string.stars_detail_match,
                    todayStars.QFriend));
            todayLuckyColor.setText(context.getString(R.string.stars_detail_lucky_color,
                    todayStars.color));
            todayLuckyNumber.setText(context.getString(R.string.stars_detail_tvlucky_number,
                    todayStars.number + ""));
            todayContent.setText(todayStars.summary);
            todayView.setVisibility(VISIBLE);
        }
    }

    /**
     * Fills the tomorrow page. It mirrors loadToday step by step, but uses the tomorrow cache
     * suffix, getTomorrowStars and the tomorrow widgets.
     */
    private void loadTomorrow() {
        String result = PrefsHelper.getString(context, StarDataService
                .getDate()
                + starName + "_tomorrow");

        tomorrowView.setVisibility(GONE);
        if (TextUtils.isEmpty(result)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setText(context.getString(R.string.stars_detail_loading));
            loadingView.setOnClickListener(null);
            loadingView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            BackgroundExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    final Object result = StarDataService.getTomorrowStars(
                            context, starName, key);
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Success requires a TomorrowStars; anything else switches the label
                            // to retry.
                            if (result instanceof TomorrowStars) {
                                loadingView.setVisibility(View.GONE);

                                TomorrowStars tomorrowStars = (TomorrowStars) result;
                                if (TextUtils.isEmpty(tomorrowStars.all)) {
                                    tomorrowStars.all = "0%";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.health)) {
                                    tomorrowStars.health = "0%";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.money)) {
                                    tomorrowStars.money = "0%";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.love)) {
                                    tomorrowStars.love = "0%";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.work)) {
                                    tomorrowStars.work = "0%";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.QFriend)) {
                                    tomorrowStars.QFriend = "";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.color)) {
                                    tomorrowStars.color = "";
                                }
                                if (TextUtils.isEmpty(tomorrowStars.summary)) {
                                    tomorrowStars.summary = "";
                                }
                                tomorrowStars.all = tomorrowStars.all.replaceAll("%",
                                        "");
                                tomorrowStars.health = tomorrowStars.health
                                        .replaceAll("%", "");
                                tomorrowStars.money = tomorrowStars.money.replaceAll(
                                        "%", "");
                                tomorrowStars.love = tomorrowStars.love.replaceAll(
                                        "%", "");
                                tomorrowStars.work = tomorrowStars.work.replaceAll(
                                        "%", "");
                                // The same 0 to 5 scaling as the today page; for example, "100%"
                                // gives a full 5.0.
                                tomorrowTotalLevel.setLevelWithAnimation(Float
                                        .parseFloat(tomorrowStars.all) / 100 * 5);
                                tomorrowHealthLevel
                                        .setLevelWithAnimation(Float
                                                .parseFloat(tomorrowStars.health) / 100 * 5);
                                tomorrowMoneyLevel
                                        .setLevelWithAnimation(Float
                                                .parseFloat(tomorrowStars.money) / 100 * 5);
                                tomorrowLoveLevel
                                        .setLevelWithAnimation(Float
                                                .parseFloat(tomorrowStars.love) / 100 * 5);
                                tomorrowWorkLevel
                                        .setLevelWithAnimation(Float
                                                .parseFloat(tomorrowStars.work) / 100 * 5);
                                tomorrowMatch.setText(context.getString(R.string.stars_detail_match,
                                        tomorrowStars.QFriend));
                                tomorrowLuckyColor.setText(context.getString(R.string.stars_detail_lucky_color,
                                        tomorrowStars.color));
                                tomorrowLuckyNumber.setText(context.getString(R.string.stars_detail_tvlucky_number,
                                        tomorrowStars.number + ""));
                                tomorrowContent.setText(tomorrowStars.summary);
                                tomorrowView.setVisibility(VISIBLE);
                            } else {
                                loadingView.setOnClickListener(reloadListener);
                                loadingView
                                        .setText(context
                                                .getString(R.string.stars_detail_load_again));
                                loadingView.getPaint()
                                        .setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }

                        }
                    });
                }
            });
        } else {
            // Cache hit for tomorrow, processed exactly like the fetched result.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            TomorrowStars tomorrowStars = JSON.parseObject(result,
                    TomorrowStars.class);
            if (TextUtils.isEmpty(tomorrowStars.all)) {
                tomorrowStars.all = "0%";
            }
            if (TextUtils.isEmpty(tomorrowStars.health)) {
                tomorrowStars.health = "0%";
            }
            if (TextUtils.isEmpty(tomorrowStars.money)) {
                tomorrowStars.money = "0%";
            }
            if (TextUtils.isEmpty(tomorrowStars.love)) {
                tomorrowStars.love = "0%";
            }
            if (TextUtils.isEmpty(tomorrowStars.work)) {
                tomorrowStars.work = "0%";
            }
            if (TextUtils.isEmpty(tomorrowStars.QFriend)) {
                tomorrowStars.QFriend = "";
            }
            if (TextUtils.isEmpty(tomorrowStars.color)) {
                tomorrowStars.color = "";
            }
            if (TextUtils.isEmpty(tomorrowStars.summary)) {
                tomorrowStars.summary = "";
            }
            tomorrowStars.all = tomorrowStars.all.replaceAll("%", "");
            tomorrowStars.health = tomorrowStars.health.replaceAll("%", "");
            tomorrowStars.money = tomorrowStars.money.replaceAll("%", "");
            tomorrowStars.love = tomorrowStars.love.replaceAll("%", "");
            tomorrowStars.work = tomorrowStars.work.replaceAll("%", "");
            tomorrowTotalLevel.setLevelWithAnimation(Float
                    .parseFloat(tomorrowStars.all) / 100 * 5);
            tomorrowHealthLevel.setLevelWithAnimation(Float
                    .parseFloat(tomorrowStars.health) / 100 * 5);
            tomorrowMoneyLevel.setLevelWithAnimation(Float
                    .parseFloat(tomorrowStars.money) / 100 * 5);
            tomorrowLoveLevel.setLevelWithAnimation(Float
                    .parseFloat(tomorrowStars.love) / 100 * 5);
            tomorrowWorkLevel.setLevelWithAnimation(Float
                    .parseFloat(tomorrowStars.work) / 100 * 5);
            tomorrowMatch.setText(context.getString(R.string.stars_detail_match,
                    tomorrowStars.QFriend));
            tomorrowLuckyColor.setText(context.getString(R.string.stars_detail_lucky_color,
                    tomorrowStars.color));
            tomorrowLuckyNumber.setText(context.getString(R.string.stars_detail_tvlucky_number,
                    tomorrowStars.number + ""));
            tomorrowContent.setText(tomorrowStars.summary);
            tomorrowView.setVisibility(VISIBLE);
        }
    }

    /**
     * Fills the week page with the same cache-or-fetch steps as the next-week page, but uses
     * getWeekStars and the week widgets.
     */
    private void loadWeek() {
        String result = PrefsHelper.getString(context, StarDataService
                .getDate()
                + starName + "");

        weekView.setVisibility(GONE);
        if (TextUtils.isEmpty(result)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setText(context.getString(R.string.stars_detail_loading));
            loadingView.setOnClickListener(null);
            loadingView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            BackgroundExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    final Object result = StarDataService.getWeekStars(
                            context, starName, key);
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Only a WeekStars counts as success.
                            if (result instanceof WeekStars) {
                                loadingView.setVisibility(View.GONE);
                                WeekStars weekStars = (WeekStars) result;
                                // The cleaning matches the next-week page: health gets a replace
                                // and a subSequence cut, and the other texts get a replace or a
                                // blank default.
                                String health = weekStars.health;
                                if (!TextUtils.isEmpty(health) && health
                                        .contains("")) {
                                    health = health.replace("", "");
                                }
                                if (TextUtils.isEmpty(health)) {
                                    health = "";
                                } else if (health.contains("")) {
                                    health = health.subSequence(0, health
                                            .indexOf("")).toString();
                                }
                                weekHealth.setText(health);
                                String job = weekStars.job;
                                if (!TextUtils.isEmpty(job) && job.contains("")) {
                                    job = job.replace("", "");
                                } else if (TextUtils.isEmpty(job)) {
                                    job = "";
                                }
                                weekJob.setText(job);
                                String love = weekStars.love;
                                if (!TextUtils.isEmpty(love) && love
                                        .contains("")) {
                                    love = love.replace("", "");
                                } else if (TextUtils.isEmpty(love)) {
                                    love = "";
                                }
                                weekLove.setText(love);
                                String money = weekStars.money;
                                if (!TextUtils.isEmpty(money) && money
                                        .contains("")) {
                                    money = money.replace("", "");
                                } else if (TextUtils.isEmpty(money)) {
                                    money = "";
                                }
                                weekMoney.setText(money);
                                // weekth becomes text by concatenation, as on the next-week page.
                                weekNumber.setText(weekStars.weekth + "");
                                String work = weekStars.work;
                                if (!TextUtils.isEmpty(work) && work.contains("")) {
                                    work = work.replace("", "");
                                } else if (TextUtils.isEmpty(work)) {
                                    work = "";
                                }
                                weekWork.setText(work);
                                weekView.setVisibility(VISIBLE);

                            } else {
                                loadingView.setOnClickListener(reloadListener);
                                loadingView
                                        .setText(context
                                                .getString(R.string.stars_detail_load_again));
                                loadingView.getPaint()
                                        .setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }

                        }
                    });
                }
            });
        } else {
            // Cache hit for the week page, parsed with fastjson into WeekStars.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            WeekStars weekStars = JSON.parseObject(result, WeekStars.class);
            String health = weekStars.health;
            if (!TextUtils.isEmpty(health) && health.contains("")) {
                health = health.replace("", "");
            }
            if (TextUtils.isEmpty(health)) {
                health = "";
            } else if (health.contains("")) {
                health = health.subSequence(0, health.indexOf("")).toString();
            }
            weekHealth.setText(health);
            String job = weekStars.job;
            if (!TextUtils.isEmpty(job) && job.contains("")) {
                job = job.replace("", "");
            } else if (TextUtils.isEmpty(job)) {
                job = "";
            }
            weekJob.setText(job);
            String love = weekStars.love;
            if (!TextUtils.isEmpty(love) && love.contains("")) {
                love = love.replace("", "");
            } else if (TextUtils.isEmpty(love)) {
                love = "";
            }
            weekLove.setText(love);
            String money = weekStars.money;
            if (!TextUtils.isEmpty(money) && money.contains("")) {
                money = money.replace("", "");
            } else if (TextUtils.isEmpty(money)) {
                money = "";
            }
            weekMoney.setText(money);
            weekNumber.setText(weekStars.weekth + "");
            String work = weekStars.work;
            if (!TextUtils.isEmpty(work) && work.contains("")) {
                work = work.replace("", "");
            } else if (TextUtils.isEmpty(work)) {
                work = "";
            }
            weekWork.setText(work);
            weekView.setVisibility(VISIBLE);

        }
    }

    /**
     * Fills the year page. Five texts are cut from between brackets and the lucky stone is shown
     * as stored; caching and fetching match the other loaders.
     */
    private void loadYear() {
        String result = PrefsHelper.getString(context, StarDataService
                .getDate()
                + starName + "_year");

        yearView.setVisibility(GONE);
        if (TextUtils.isEmpty(result)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setText(context.getString(R.string.stars_detail_loading));
            loadingView.setOnClickListener(null);
            loadingView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            BackgroundExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    final Object result = StarDataService.getYearStars(
                            context, starName, key);
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Only a YearStars counts as success.
                            if (result instanceof YearStars) {
                                loadingView.setVisibility(View.GONE);

                                YearStars yearStars = (YearStars) result;
                                // The defaults keep null away from the substring calls, but a
                                // field without brackets still throws below and lands in the
                                // catch.
                                if (TextUtils.isEmpty(yearStars.mima)) {
                                    yearStars.mima = "";
                                }
                                if (TextUtils.isEmpty(yearStars.health)) {
                                    yearStars.health = "";
                                }
                                if (TextUtils.isEmpty(yearStars.love)) {
                                    yearStars.love = "";
                                }
                                if (TextUtils.isEmpty(yearStars.finance)) {
                                    yearStars.finance = "";
                                }
                                if (TextUtils.isEmpty(yearStars.career)) {
                                    yearStars.career = "";
                                }
                                if (TextUtils.isEmpty(yearStars.luckeyStone)) {
                                    yearStars.luckeyStone = "";
                                }
                                // Each field keeps the text from two characters after its first
                                // "[" up to the character before its last "]". For example, in
                                // ["abc"] the "[" is at 0 and the "]" at 6, so substring(2, 5)
                                // gives abc, dropping the bracket and quote on each side.
                                try {
                                    yearAll.setText(yearStars.mima.substring(
                                            yearStars.mima.indexOf("[") + 2,
                                            yearStars.mima.lastIndexOf("]") - 1));
                                    yearHealth
                                            .setText(yearStars.health
                                                    .substring(
                                                            yearStars.health
                                                                    .indexOf("[") + 2,
                                                            yearStars.health
                                                                    .lastIndexOf("]") - 1));
                                    yearLove.setText(yearStars.love.substring(
                                            yearStars.love.indexOf("[") + 2,
                                            yearStars.love.lastIndexOf("]") - 1));
                                    yearMoney
                                            .setText(yearStars.finance
                                                    .substring(
                                                            yearStars.finance
                                                                    .indexOf("[") + 2,
                                                            yearStars.finance
                                                                    .lastIndexOf("]") - 1));
                                    yearWork.setText(yearStars.career.substring(
                                            yearStars.career.indexOf("[") + 2,
                                            yearStars.career.lastIndexOf("]") - 1));
                                } catch (Exception e) {
                                    // Any failure blanks all five bracketed fields together,
                                    // including ones already set earlier in the try, so the page
                                    // never mixes trimmed and untrimmed text.
                                    yearAll.setText("");
                                    yearHealth.setText("");
                                    yearLove.setText("");
                                    yearMoney.setText("");
                                    yearWork.setText("");
                                }

                                // The stone text is outside the try, so it still shows when the
                                // bracket trimming fails.
                                yearStone.setText(yearStars.luckeyStone);
                                yearView.setVisibility(VISIBLE);
                            } else {
                                loadingView.setOnClickListener(reloadListener);
                                loadingView
                                        .setText(context
                                                .getString(R.string.stars_detail_load_again));
                                loadingView.getPaint()
                                        .setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }

                        }
                    });

                }
            });
        } else {
            // Cache hit for the year page. The same defaults and bracket trimming apply to the
            // parsed model.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            YearStars yearStars = JSON.parseObject(result,
                    YearStars.class);
            if (TextUtils.isEmpty(yearStars.mima)) {
                yearStars.mima = "";
            }
            if (TextUtils.isEmpty(yearStars.health)) {
                yearStars.health = "";
            }
            if (TextUtils.isEmpty(yearStars.love)) {
                yearStars.love = "";
            }
            if (TextUtils.isEmpty(yearStars.finance)) {
                yearStars.finance = "";
            }
            if (TextUtils.isEmpty(yearStars.career)) {
                yearStars.career = "";
            }
            if (TextUtils.isEmpty(yearStars.luckeyStone)) {
                yearStars.luckeyStone = "";
            }
            try {
                // With no "[" and no "]", the range is substring(1, -2). That throws
                // StringIndexOutOfBoundsException, which the catch below handles by blanking the
                // fields.
                yearAll.setText(yearStars.mima.substring(
                        yearStars.mima.indexOf("[") + 2,
                        yearStars.mima.lastIndexOf("]") - 1));
                yearHealth.setText(yearStars.health.substring(yearStars.health
                                .indexOf("[") + 2,
                        yearStars.health.lastIndexOf("]") - 1));
                yearLove.setText(yearStars.love.substring(
                        yearStars.love.indexOf("[") + 2,
                        yearStars.love.lastIndexOf("]") - 1));
                yearMoney.setText(yearStars.finance.substring(
                        yearStars.finance.indexOf("[") + 2,
                        yearStars.finance.lastIndexOf("]") - 1));
                yearWork.setText(yearStars.career.substring(
                        yearStars.career.indexOf("[") + 2,
                        yearStars.career.lastIndexOf("]") - 1));
            } catch (Exception e) {
                yearAll.setText("");
                yearHealth.setText("");
                yearLove.setText("");
                yearMoney.setText("");
                yearWork.setText("");
            }

            // As in the fetched branch, the stone is set regardless of whether the trimming
            // succeeded.
            yearStone.setText(yearStars.luckeyStone);
            yearView.setVisibility(VISIBLE);
        }
    }

    /**
     * The setup order matters. Views must exist before setupData fills them and starts the first
     * load, and the listeners are bound last, so the initial today load comes from setupData
     * alone.
     */
    private void initialize(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated header and pager as children of this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.view_stars_detail, this);
        // Also inflates the six page views, which setupData needs when it builds pageViews and
        // calls loadToday.
        findViews();
        setupData();
        bindListeners();
    }

    /**
     * 初始数据
     */
    private void setupData() {
        arrowDrawable = getResources().getDrawable(R.drawable.icon_arrow_down_white);
        // Scales the arrow with integer maths. A minimum size of 36 by 24 gives bounds of 16 by
        // 16, because 36 * 4 / 9 = 16 and 24 * 2 / 3 = 16.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth() * 4 / 9,
                arrowDrawable.getMinimumHeight() * 2 / 3);
        starPoints = getResources().getStringArray(R.array.stars_point);
        starDates = getResources().getStringArray(R.array.stars_date);
        // Reads the sign saved by the picker callback under the same four keys.
        starName = PrefsHelper.getString(context, "select_stars");
        starDate = PrefsHelper.getString(context, "select_stars_date");
        selectedPoint = PrefsHelper.getString(context, "select_stars_des");
        String index = PrefsHelper.getString(context, "select_stars_index");
        // If any of name, date or description is missing, all three fall back to defaults, with
        // date and description taken from index 0.
        if (TextUtils.isEmpty(starName) || TextUtils.isEmpty(starDate)
                || TextUtils.isEmpty(selectedPoint)) {
            starName = "";
            starDate = starDates[0];
            selectedPoint = starPoints[0];
        }
        // The index is handled apart from that fallback. A stored index still selects the icon
        // even when the texts fell back, and a non-numeric value would make parseInt throw.
        if (!TextUtils.isEmpty(index)) {
            selectedIndex = Integer.parseInt(index);
            iconRes = starIcons[selectedIndex];
        }
        starNameView.setText(starName);
        // setCompoundDrawables draws the drawable at the bounds set above, which is why setBounds
        // must run first.
        starNameView.setCompoundDrawables(null, null, arrowDrawable, null);
        dateView.setText(starDate);
        // 日期变化时清空缓存
        String date = PrefsHelper.getString(context, "date");
        // Clears PrefsHelper when the stored date is missing or differs from
        // StarDataService.getDate(), then writes today's date so the check passes until the date
        // changes. The sign values were already read into fields above, so this header is not
        // affected by what clear removes.
        if (TextUtils.isEmpty(date) || !StarDataService.getDate().equals(date)) {
            PrefsHelper.clear(context);
            PrefsHelper.putString(context, "date",
                    StarDataService.getDate());
        }
        // The order must match tabIndex: today 0, tomorrow 1, week 2, next week 3, month 4 and
        // year 5. Every dispatch on tabIndex relies on it.
        pageViews = new ArrayList<View>();
        pageViews.add(todayView);
        pageViews.add(tomorrowView);
        pageViews.add(weekView);
        pageViews.add(nextWeekView);
        pageViews.add(monthView);
        pageViews.add(yearView);
        pagerAdapter = new StarsViewAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Builds one tab per adapter page and labels each with getPageTitle. Selecting a tab moves
        // the pager and the reverse.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one attached; from page 0 that is
        // pages 0 to 3, and from page 5 it is pages 2 to 5.
        viewPager.setOffscreenPageLimit(3);
        // If the stored index points at a drawable that cannot be found, the first icon is shown
        // instead.
        try {
            starImage.setImageResource(iconRes);
        } catch (Resources.NotFoundException e) {
            starImage.setImageResource(starIcons[0]);
        }
        // The description starts collapsed to three lines, and the more label with its tag makes
        // it expandable.
        starPointView.setText(selectedPoint);
        starPointView.setMaxLines(3);
        moreView.setVisibility(View.VISIBLE);
        moreView.setOnClickListener(moreListener);
        moreView.setTag("");
        // The first load always targets the today page, which matches tabIndex's initial 0 and
        // pager item 0.
        loadToday();
    }

    /**
     * Looks up the header widgets inside the inflated layout, then inflates each page. It must run
     * after the layout is inflated and before setupData.
     */
    private void findViews() {
        detailLayout = findViewById(R.id.layoutDetail);
        starImage = findViewById(R.id.imgStarsDetail);
        starNameView = findViewById(R.id.tvStarsName);
        dateView = findViewById(R.id.tvDate);
        starPointView = findViewById(R.id.starsPoint);
        moreView = findViewById(R.id.tvStarsMore);
        loadingView = findViewById(R.id.tvLoading);
        // Turns anti-aliasing on for the label's text. The loaders later overwrite the whole flag
        // set with setFlags.
        loadingView.getPaint().setAntiAlias(true);
        tabLayout = findViewById(R.id.starsTabs);
        viewPager = findViewById(R.id.starsViewPager);

        // The order here only fills fields. The tab order is fixed by the order of pageViews in
        // setupData.
        initTodayView();
        initTomorrowView();
        initWeekView();
        initNextWeekView();
        initMonthView();
        initYearView();
    }

    /**
     * Binds the header clicks to the picker, ties tab changes to the loaders and forwards page
     * changes to the pager.
     */
    private void bindListeners() {
        // Tapping the sign name or the header background both open the picker through
        // reloadListener.
        starNameView.setOnClickListener(reloadListener);
        detailLayout.setOnClickListener(reloadListener);
        // Runs the loader for the chosen tab, so every page is refreshed each time its tab is
        // selected, even when its content is already shown.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is stored before dispatch. The picker callback and the retry
                // label read it later to reload the same page.
                tabIndex = tab.getPosition();
                if (tabIndex == 0) {
                    loadToday();
                } else if (tabIndex == 1) {
                    loadTomorrow();
                } else if (tabIndex == 2) {
                    loadWeek();
                } else if (tabIndex == 3) {
                    loadNextWeek();
                } else if (tabIndex == 4) {
                    loadMonth();
                } else if (tabIndex == 5) {
                    loadYear();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Forwards each selected page position to NoScrollViewPager.onPageChanged. Loading is
        // driven by the tab listener, not by this callback.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Called for swipes and programmatic moves alike, with the new page index.
                viewPager.onPageChanged(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 切换星座描述的展开与收起
     */
    private class MoreClickListener implements OnClickListener {

        /**
         * Toggles the description between full length and three lines, using the more label's tag
         * as the state and swapping the label text with it.
         */
        @Override
        public void onClick(View v) {
            // Only the more label itself is handled, even though the handler is a generic click
            // listener.
            if (v == moreView) {
                // The tag must already be set, as setupData and the picker callback both do, or
                // toString throws a NullPointerException.
                String flag = moreView.getTag().toString();
                if ("".equals(flag)) {
                    // Integer.MAX_VALUE lifts the line limit so the whole description shows.
                    // requestLayout makes the TextView measure again at the new height.
                    starPointView.setMaxLines(Integer.MAX_VALUE);
                    starPointView.requestLayout();
                    moreView.setTag("");
                    moreView.setText("");
                } else if ("".equals(flag)) {
                    // Back to three lines, the same limit setupData and the picker callback apply.
                    starPointView.setMaxLines(3);
                    starPointView.requestLayout();
                    moreView.setTag("");
                    moreView.setText("");
                }
            }
        }

    }

    /**
     * Click handler based on ViewClickHandler. The sign name and the header background open the
     * picker; the loading label, once a failure has attached this handler, retries the active
     * page.
     */
    private class ReloadClickHandler extends ViewClickHandler {

        @Override
        public void onViewClick(View v) {
            // Both header targets lead to the same picker.
            if (v == starNameView || v == detailLayout) {
                showStarPicker();
            } else if (v == loadingView) {
                if (tabIndex == 0) {
                    loadToday();
                } else if (tabIndex == 1) {
                    loadTomorrow();
                } else if (tabIndex == 2) {
                    loadWeek();
                } else if (tabIndex == 3) {
                    loadNextWeek();
                } else if (tabIndex == 4) {
                    loadMonth();
                } else if (tabIndex == 5) {
                    loadYear();
                }
            }
        }

    }

    /**
     * Callback that lets the host react once a new sign has been committed in the picker.
     */
    public interface StarSelectListener {
        /**
         * Called on the UI thread from the picker callback, after the active page's reload has
         * started.
         */
        public void onStarChanged();
    }

    /**
     * Adapter over the six fixed page views kept in pageViews. Pages are never recreated; the same
     * View objects are removed and added again.
     */
    public class StarsViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Always six once setupData has filled pageViews; getPageTitle's array has the same
            // length.
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in pageViews, so its texts and levels survive and
            // reappear when the page is added again.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same instance is added again. This works because destroyItem removed it from the
            // container first, and a View with a parent cannot be added again.
            container.addView(pageViews.get(position));
            // Also registers the page view with NoScrollViewPager under its position.
            viewPager.setObjectForPosition(pageViews.get(position), position);
            // The View itself is the key object, which is why isViewFromObject can compare by
            // identity.
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, valid because instantiateItem returns the page view itself.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // pageTitles has six entries, one for each page in pageViews, so the position is
            // always in range.
            return pageTitles[position];
        }
    }

}
