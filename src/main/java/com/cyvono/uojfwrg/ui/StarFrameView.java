/*
 * Shows one star sign in a tappable frame: its icon, name, fortune level, lucky number, lucky
 * colour, best match and summary. A tap opens a twelve-item wheel for choosing another sign. The
 * chosen sign's name, index, description and date entry are saved as preference strings and read
 * back when the view is built. Daily figures come from a preference cache for the day and the
 * sign. They are also fetched from StarDataService on BackgroundExecutor: always at construction,
 * and on a pick only when the cache is empty. Fetched results are applied on the UI thread.
 * selectedStar is the state both paths share, and a reply is applied only while its sign still
 * equals it.
 */
package com.cyvono.uojfwrg.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavatra.starts.listener.ViewClickHandler;
import com.quavatra.starts.data.StarDataService;
import com.quavatra.starts.util.BackgroundExecutor;
import com.quavatra.starts.util.PrefsHelper;
import com.quavatra.starts.model.TodayStars;
import com.quavatra.starts.view.StarLevelView;
import com.quavatra.starts.view.datepicker.OnItemClickListener;
import com.quavatra.starts.view.datepicker.UIPickerView;
import com.cyvono.uojfwrg.R;

/**
 * Built from code through its single Context constructor, and that context must be an Activity,
 * because fetched results are posted back with runOnUiThread on a cast of it.
 */
public class StarFrameView extends RelativeLayout {

    private Context context;
    private LinearLayout layout;
    private ImageView starImage;
    private TextView titleText;
    private TextView numberText;
    private TextView colorText;
    private TextView matchText;
    private TextView summaryText;
    private StarLevelView levelView;
    private UIPickerView picker;
    /**
     * Drawable id of the sign now shown, taken from starIcons by the same index that the picker
     * and preferences use.
     */
    private int starIcon;
    /**
     * Indexed by sign position, so its order must match the twelve names in showPicker and the
     * stars_point and stars_date arrays; an index outside 0..11 throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] starIcons = new int[]{
            R.drawable.baiyangzuo,
            R.drawable.jinniuzuo,
            R.drawable.shuangzizuo,
            R.drawable.juxiezuo,
            R.drawable.shizizuo,
            R.drawable.chunvzuo,
            R.drawable.tianchengzuo,
            R.drawable.tianxiezuo,
            R.drawable.sheshouzuo,
            R.drawable.mojiezuo,
            R.drawable.shuipingzuo,
            R.drawable.shuangyuzuo};
    /**
     * Field initialisers run after the superclass constructor, so getResources already works here;
     * entry 0 is the summary used when no description is saved.
     */
    private String[] starPoints = getResources().getStringArray(R.array.stars_point);
    private String apiKey = "YOUR_API_KEY";
    /**
     * Name of the sign now shown, which background replies compare against before they touch any
     * view.
     */
    private String selectedStar = "";
    private String selectedDescription = "";
    private ClickListener clickListener = new ClickListener();
    /**
     * Refreshed from preferences each time the picker opens and from the wheel on each pick.
     */
    private int selectedIndex = 0;

    public StarFrameView(Context context) {
        super(context);
        this.context = context;
        // Inflates into this view itself, so the ids found in initViews come from view_star_frame;
        // initViews must run before loadSavedState, which writes into those views.
        LayoutInflater.from(context).inflate(R.layout.view_star_frame, this);
        initViews();
        loadSavedState();
        bindListeners();
    }

    private void initViews() {
        layout = findViewById(R.id.layoutStarFrame);
        starImage = findViewById(R.id.imgStarsFrame);
        titleText = findViewById(R.id.tvStarFrame);
        numberText = findViewById(R.id.tvFrameNum);
        colorText = findViewById(R.id.tvFrameColor);
        matchText = findViewById(R.id.tvMatchStar);
        summaryText = findViewById(R.id.tvFrameDes);
        levelView = findViewById(R.id.rbFrameFortune);
    }

    /**
     * Creates the wheel once and reuses it, but resets its names, title, position and listener on
     * every open, so it starts at the saved index, or 0 when none is stored.
     */
    private void showPicker() {
        String[] starNames = new String[]{"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
        String[] starDates = getResources().getStringArray(R.array.stars_date);
        if (null == picker) {
            picker = new UIPickerView(context);
        }
        String index = PrefsHelper.getString(context, "select_stars_index");
        // The index is stored as a decimal string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        selectedIndex = TextUtils.isEmpty(index) ? 0 : Integer.parseInt(index);
        picker.setWheelValue(starNames);
        picker.setTitle("选择星座");
        picker.setCurrentItem(selectedIndex);
        picker.setOnPickerSelectListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View clickedView, int position) {
                // The text and position are read back from the wheel rather than from the click
                // arguments, and that position picks the icon, description and date entry.
                selectedStar = picker.getSelectWheelValue();
                selectedIndex = picker.getCurrentItem();
                starIcon = starIcons[selectedIndex];
                selectedDescription = starPoints[selectedIndex];
                // All four preference entries are written before any view changes, so the next
                // construction restores this pick even if the fetch below fails.
                PrefsHelper.putString(context, "select_stars", selectedStar);
                PrefsHelper.putString(context, "select_stars_date", starDates[selectedIndex]);
                PrefsHelper.putString(context, "select_stars_des", selectedDescription + "");
                PrefsHelper.putString(context, "select_stars_index", selectedIndex + "");
                titleText.setText(picker.getSelectWheelValue());
                starImage.setImageResource(starIcon);
                // The key is the date from StarDataService followed by the sign name and _today,
                // so each day and sign has its own cache entry.
                String starData = PrefsHelper.getString(context, StarDataService.getDate() + selectedStar + "_today");
                if (!TextUtils.isEmpty(starData)) {
                    TodayStars starsData = JSON.parseObject(starData, TodayStars.class);
                    // Percent signs are removed so that all parses as a float; the level maps
                    // 0..100 onto 0..5, so "80%" becomes 80 / 100 * 5 = 4.0.
                    starsData.all = starsData.all.replaceAll("%", "");
                    starsData.health = starsData.health.replaceAll("%", "");
                    starsData.money = starsData.money.replaceAll("%", "");
                    starsData.love = starsData.love.replaceAll("%", "");
                    starsData.work = starsData.work.replaceAll("%", "");
                    levelView.setLevelWithAnimation(Float.parseFloat(starsData.all) / 100 * 5);
                    // number is joined with an empty string, so whatever its type it becomes a
                    // string format argument.
                    numberText.setText(context.getString(R.string.stars_detail_tvlucky_number, starsData.number + ""));
                    colorText.setText(context.getString(R.string.stars_detail_lucky_color, starsData.color));
                    matchText.setText(context.getString(R.string.stars_detail_match, starsData.QFriend));
                    summaryText.setText(starsData.summary);
                } else {
                    // The fetch runs off the UI thread; the views are touched only inside
                    // runOnUiThread, and only while its sign is still the one shown.
                    final String sign = selectedStar;
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the executor's thread; the result is typed Object, and only
                            // a TodayStars instance counts as figures to show.
                            final Object data = StarDataService.getTodayStars(context, sign, apiKey);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!sign.equals(selectedStar)) {
                                        return;
                                    }
                                    if (data instanceof TodayStars) {
                                        TodayStars starsData = (TodayStars) data;
                                        starsData.all = starsData.all.replaceAll("%", "");
                                        starsData.health = starsData.health.replaceAll("%", "");
                                        starsData.money = starsData.money.replaceAll("%", "");
                                        starsData.love = starsData.love.replaceAll("%", "");
                                        starsData.work = starsData.work.replaceAll("%", "");
                                        levelView.setLevelWithAnimation(Float.parseFloat(starsData.all) / 100 * 5);
                                        numberText.setText(context.getString(R.string.stars_detail_tvlucky_number, starsData.number + ""));
                                        colorText.setText(context.getString(R.string.stars_detail_lucky_color, starsData.color));
                                        matchText.setText(context.getString(R.string.stars_detail_match, starsData.QFriend));
                                        summaryText.setText(starsData.summary);
                                    } else {
                                        // Any other result, including null, shows fixed
                                        // placeholder figures with the saved description of the
                                        // picked sign.
                                        levelView.setLevelWithAnimation(4);
                                        numberText.setText(context.getString(R.string.stars_detail_tvlucky_number, "7"));
                                        colorText.setText(context.getString(R.string.stars_detail_lucky_color, "红色"));
                                        matchText.setText(context.getString(R.string.stars_detail_match, "射手座"));
                                        summaryText.setText(selectedDescription);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
        picker.show();
    }

    /**
     * Only the root layout gets the listener, and ClickListener reacts to no other view.
     */
    private void bindListeners() {
        layout.setOnClickListener(clickListener);
    }

    /**
     * Restores the last picked sign from preferences, falling back to the first sign (index 0) for
     * each missing value. It shows cached figures at once, then always fetches in the background
     * and overwrites them while that sign is still shown.
     */
    public void loadSavedState() {
        // All three values are read as strings; the name also forms part of the cache key below.
        String star = PrefsHelper.getString(context, "select_stars");
        String index = PrefsHelper.getString(context, "select_stars_index");
        String des = PrefsHelper.getString(context, "select_stars_des");
        // 标题
        if (!TextUtils.isEmpty(star)) {
            selectedStar = star;
        } else {
            selectedStar = "白羊座";
        }
        titleText.setText(selectedStar);
        // 头像
        if (!TextUtils.isEmpty(index)) {
            // The stored index must parse to 0..11 to address starIcons.
            starIcon = starIcons[Integer.parseInt(index)];
        } else {
            starIcon = starIcons[0];
        }
        starImage.setImageResource(starIcon);
        // 描述
        if (!TextUtils.isEmpty(des)) {
            selectedDescription = des;
        } else {
            selectedDescription = starPoints[0];
        }
        summaryText.setText(selectedDescription);
        String starData = PrefsHelper.getString(context, StarDataService.getDate() + selectedStar + "_today");
        if (!TextUtils.isEmpty(starData)) {
            TodayStars starsData = JSON.parseObject(starData, TodayStars.class);
            starsData.all = starsData.all.replaceAll("%", "");
            starsData.health = starsData.health.replaceAll("%", "");
            starsData.money = starsData.money.replaceAll("%", "");
            starsData.love = starsData.love.replaceAll("%", "");
            starsData.work = starsData.work.replaceAll("%", "");
            // Same conversion as on a pick: a cached all of "60%" gives a level of 60 / 100 * 5 =
            // 3.0.
            levelView.setLevelWithAnimation(Float.parseFloat(starsData.all) / 100 * 5);
            numberText.setText(context.getString(R.string.stars_detail_tvlucky_number, starsData.number + ""));
            colorText.setText(context.getString(R.string.stars_detail_lucky_color, starsData.color));
            matchText.setText(context.getString(R.string.stars_detail_match, starsData.QFriend));
            summaryText.setText(starsData.summary);
        }
        // Runs even when cached figures were just shown, so these are replaced by fetched figures
        // or by placeholders, unless another sign was picked meanwhile.
        final String sign = selectedStar;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Object data = StarDataService.getTodayStars(context, sign, apiKey);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!sign.equals(selectedStar)) {
                            return;
                        }
                        if (data instanceof TodayStars) {
                            TodayStars starsData = (TodayStars) data;
                            starsData.all = starsData.all.replaceAll("%", "");
                            starsData.health = starsData.health.replaceAll("%", "");
                            starsData.money = starsData.money.replaceAll("%", "");
                            starsData.love = starsData.love.replaceAll("%", "");
                            starsData.work = starsData.work.replaceAll("%", "");
                            levelView.setLevelWithAnimation(Float.parseFloat(starsData.all) / 100 * 5);
                            numberText.setText(context.getString(R.string.stars_detail_tvlucky_number, starsData.number + ""));
                            colorText.setText(context.getString(R.string.stars_detail_lucky_color, starsData.color));
                            matchText.setText(context.getString(R.string.stars_detail_match, starsData.QFriend));
                            summaryText.setText(starsData.summary);
                        } else {
                            levelView.setLevelWithAnimation(4);
                            numberText.setText(context.getString(R.string.stars_detail_tvlucky_number, "7"));
                            colorText.setText(context.getString(R.string.stars_detail_lucky_color, "红色"));
                            matchText.setText(context.getString(R.string.stars_detail_match, "射手座"));
                            // Unlike the fallback after a pick, the summary here comes from a
                            // string resource rather than the saved description.
                            summaryText.setText(context.getString(R.string.stars_detail_today_detail));
                        }
                    }
                });

            }
        });
    }

    /**
     * Receives clicks through ViewClickHandler's onViewClick and opens the picker only for the
     * frame's root layout.
     */
    private class ClickListener extends ViewClickHandler {

        @Override
        public void onViewClick(View v) {
            if (v == layout) {
                showPicker();
            }
        }

    }
}
