/*
 * Launch screen: it records display metrics and the device ID, then checks that the privacy
 * agreement was accepted. It then downloads a per-version remote config, stores its fields in
 * preferences, shows a splash ad and routes to first run, PIN login or one of two main screens.
 * Control runs onCreate → initAdView → fetchChannelConfig → loadSplashAd, and ad events, an HTTP
 * failure or a parse error all end in navigateNext. adClicked and isResumed together decide when
 * navigation follows an ad, so a close that arrives while paused waits for onResume. navigateNext
 * calls finish(), and its isFinishing guard makes later calls skip routing.
 */
package com.cyvono.uojfwrg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdBannerSplashManager;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quavatra.starts.util.BackgroundExecutor;
import com.jalvino.calendar.RhythmRecordManager;
import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.DeviceInfoUtil;
import com.cyvono.uojfwrg.util.FileManager;
import com.cyvono.uojfwrg.util.PrefsHelper;
import com.permission.PermissionChecker;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import common.net.http.HttpClientUtil;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import org.apache.http.Header;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

public class LogoActivity extends AppCompatActivity {
    /**
     * Forwards splash SDK callbacks into adCallback as string events.
     */
    private GdtSplashListener splashListener = new GdtSplashListener();
    private RelativeLayout adContainer;
    private TextView skipView;
    private SplashAD mGdtSplash;
    private SplashAD mGdtFallbackSplash;
    /**
     * One day in milliseconds (24*60*60*1000), used to step record times in navigateNext.
     */
    private long millisPerDay = 86400000L;
    private Context context;
    /**
     * True when "pwd_state" is neither empty nor "0". It is set in readChannelInfo and decides in
     * navigateNext whether the PIN screen is shown.
     */
    private boolean hasPassword = false;
    /**
     * "click" only marks the ad as clicked, so routing waits until the user comes back (see
     * onResume). "closed" routes at once if the activity is in the foreground and otherwise leaves
     * it to onResume. Any other event, such as an error, routes immediately.
     */
    private AdBannerSplashManager.AdEventListener adCallback = new AdBannerSplashManager.AdEventListener() {
        @Override
        public void onAdEvent(String adStyle, String adEvent, int errorCode) {
            if ("click".equals(adEvent)) {
                adClicked = true;
            } else if ("closed".equals(adEvent)) {
                adClicked = true;
                if (adClicked && isResumed) navigateNext();
            } else {
                navigateNext();
            }
        }
    };
    /**
     * Set by an ad click or close and checked in onResume. It is reset in onCreate.
     */
    private boolean adClicked = false;
    /**
     * True between onResume and onPause. It tells a "closed" event whether it may navigate right
     * away.
     */
    private boolean isResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Stored globally for other screens: LoginActivity scales its header with screenWidth, and
        // initAdView sizes the ad area from screenHeight.
        GlobalState.screenWidth = metric.widthPixels;
        GlobalState.screenHeight = metric.heightPixels;
        GlobalState.density = metric.density;
        setContentView(R.layout.activity_logo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        context = this;
        adClicked = false;

        GlobalState.androidId = DeviceInfoUtil.getAndroidId(this);

        // The sync runs on a background executor, so it does not delay the steps below.
        syncChannel();

        // This must run before the config request, which puts GlobalState.versionName in the URL
        // and matches channels against GlobalState.imagePath.
        readChannelInfo();

        // The agreement flag is read from SharedPrefsUtil first, with PrefsHelper as a fallback.
        // Only when both are empty is the privacy screen shown.
        String agreed = SharedPrefsUtil.getString(context, "agreement");
        if (TextUtils.isEmpty(agreed)) {
            agreed = PrefsHelper.getPrefString(context, "agreement");
        }
        boolean showPrivacy = TextUtils.isEmpty(agreed);
        if (showPrivacy) {
            // Without an agreement, the privacy screen replaces this one after one second. No
            // config is fetched and no ad is loaded.
            App.runDelayed(new Runnable() {
                public void run() {
                    Intent i = new Intent(LogoActivity.this, PrivacyActivity.class);
                    startActivity(i);
                    finish();
                }
            }, 1000);
        } else {
            initAdView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down returns without calling the superclass, so the back press does not leave
        // the splash screen while the config or the ad is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) return false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        isResumed = true;
        // After an ad click the user has left for the ad. On return, routing happens 500 ms later.
        // isResumed is cleared first so that a later "closed" event does not route a second time.
        if (adClicked) {
            App.runDelayed(new Runnable() {
                @Override
                public void run() {
                    isResumed = false;
                    navigateNext();
                }
            }, 500);
        }
    }

    private void loadSplashAd() {
        String level = SharedPrefsUtil.getString(context, "jump_level");
        // A missing "jump_level" becomes -1.
        int intLevel = Integer.parseInt(TextUtils.isEmpty(level) ? "-1" : level);
        Random rand = new Random();
        int i = rand.nextInt(20);
        // The SDK objects are created on the main thread because this method is called from the
        // HTTP response callback.
        App.runOnMainThread(new Runnable() {
            public void run() {
                // With jump_level "5", i takes 0–19, so 6 of 20 values (30%) pick the fallback.
                // With -1 the fallback is never used, and with 19 or more it is always used.
                if (i <= intLevel) {
                    mGdtFallbackSplash = new SplashAD(LogoActivity.this, adContainer, "YOUR_GDT_SPLASH_ID", splashListener, 0);
                    AdBannerSplashManager.getInstance().showSplashFallback(mGdtFallbackSplash, adContainer, skipView, adCallback);
                } else {
                    // The primary variant passes skipView as the SDK's second argument, where the
                    // fallback passes adContainer. Both are then shown through
                    // AdBannerSplashManager with the same container, skip view and callback.
                    mGdtSplash = new SplashAD(LogoActivity.this, skipView, "YOUR_GDT_SPLASH_ID", splashListener, 0);
                    AdBannerSplashManager.getInstance().showSplash(mGdtSplash, adContainer, skipView, adCallback);
                }
            }
        });
    }

    private void readChannelInfo() {
        String pwdState = SharedPrefsUtil.getString(context, "pwd_state");
        // For example, "1" gives true, while "0" or an empty value gives false.
        hasPassword = !TextUtils.isEmpty(pwdState) && !"0".equals(pwdState);
        try {
            // The check file and its entries are per app version.
            GlobalState.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // The "UMENG_CHANNEL" metadata value is kept in GlobalState.imagePath.
            // fetchChannelConfig uses it as a substring to match channel lists in the remote
            // config.
            GlobalState.imagePath = appInfo.metaData.getString("UMENG_CHANNEL");
            GlobalState.umengAppKey = appInfo.metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void navigateNext() {
        // The storage directory is set up only when write permission is already granted. Routing
        // continues either way.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionChecker checker = new PermissionChecker(LogoActivity.this);
        if (!checker.lacksPermissions(permissions)) {
            FileManager.getInstance().initStorageDir();
        }
        if (!isFinishing()) {
            SharedPreferences sharedPreferences = getSharedPreferences("jalvino", Activity.MODE_PRIVATE);
            String setupState = sharedPreferences.getString("key", "");
            // Only when "key" in the "jalvino" preferences equals "3" does the returning-user
            // route run. Any other value, including a missing one, opens FirstActivity.
            if (setupState.equals("3")) {
                if (TextUtils.isEmpty(sharedPreferences.getString("new_update", ""))) {
                    //判断是否是第一次更新
                    SharedPreferences.Editor e = sharedPreferences.edit();
                    e.putString("new_update", "new_update");
                    e.commit();
                    String date = sharedPreferences.getString("time", "");
                    int num = sharedPreferences.getInt("num", 0);
                    int re = sharedPreferences.getInt("re", 0);
                    // All three stored values are needed. A nonzero re also keeps the division
                    // days / re below from dividing by zero.
                    if (!TextUtils.isEmpty(date) && num != 0 && re != 0) {
                        // "time" is expected as year-month-day, separated by hyphens.
                        int y = Integer.parseInt(date.split("-")[0]);
                        int m = Integer.parseInt(date.split("-")[1]) - 1;
                        int d = Integer.parseInt(date.split("-")[2]);
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        // Calendar months start at 0, so m holds the month minus one. The base
                        // moment is that day at 10:01:01 local time.
                        calendar.set(y, m, d, 10, 1, 1);

                        // LocalDate months start at 1, so the month is incremented back.
                        LocalDate nextDate = new LocalDate(y, m + 1, d);
                        LocalDate localDate = new LocalDate();
                        Days daysBetween = Days.daysBetween(localDate, nextDate);
                        // Taking the absolute value counts the distance whether the stored date
                        // lies before or after today.
                        int days = Math.abs(daysBetween.getDays());
                        if (days != 0) {
                            long currentTime = System.currentTimeMillis();
                            // For example, with days 30 and re 7, i runs from 1 to 4, giving 7,
                            // 14, 21 and 28 days after the stored date. Only the times already
                            // before now produce records.
                            for (int i = 1; i <= days / re; i++) {
                                long time = calendar.getTimeInMillis() + i * re * millisPerDay;
                                if (time < currentTime) {
                                    RhythmRecordManager.generateRecordsFrom(time, num);
                                }
                            }
                        } else {
                            // When the stored date is today, records are built for three cycles
                            // before it. For example, re 28 gives 28, 56 and 84 days back.
                            for (int i = 1; i < 4; i++) {
                                long time = calendar.getTimeInMillis() - i * re * millisPerDay;
                                RhythmRecordManager.generateRecordsFrom(time, num);
                            }

                        }
                        // The stored date itself always gets records, after any cycles above.
                        RhythmRecordManager.generateRecordsFrom(calendar.getTimeInMillis(), num);
                    }
                }
                // A set PIN leads to LoginActivity, which applies the same "check_info" rule after
                // a correct entry.
                if (hasPassword) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String needPraise = SharedPrefsUtil.getString(context, "check_info");
                    if (!TextUtils.isEmpty(needPraise)) {
                        Intent i = new Intent(context, MainActivity.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(context, Main1Activity.class);
                        startActivity(i);
                    }
                }
            } else {
                Intent i = new Intent(context, FirstActivity.class);
                startActivity(i);
            }
            finish();
        }
    }

    private void initAdView() {
        adContainer = this.findViewById(R.id.layoutAd);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                4 * GlobalState.screenHeight / 5);
        adContainer.setLayoutParams(params);
        skipView = findViewById(R.id.skip_view);
        fetchChannelConfig();
    }

    private void fetchChannelConfig() {
        // These keys are reset so that values from an earlier launch do not survive if the new
        // config leaves them out. "check_info", "jump_level", "tou_appid" and the other ID keys
        // are not reset here, so they keep earlier values when the matched entry lacks them.
        SharedPrefsUtil.putString(context, "tou_splash", "");
        SharedPrefsUtil.putString(context, "gdt_splash", "");
        SharedPrefsUtil.putString(context, "gdt_banner", "");
        SharedPrefsUtil.putString(context, "tou_banner", "");
        SharedPrefsUtil.putString(context, "web_ad", "");
        SharedPrefsUtil.putString(context, "self_splash", "");
        SharedPrefsUtil.putString(context, "praise", "");
        String url = "https://conf.example/app/android/com.jalvino.biyun/check_"
                + GlobalState.versionName + ".txt";
        HttpClientUtil.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // On a network failure, no ad is shown and routing happens directly.
                App.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        navigateNext();
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String version = object.getString("version");
                        String channel = object.getString("channel");
                        // Only the first entry whose version equals the app's versionName is used,
                        // because of the break. If no entry matches, the ad still loads with the
                        // values reset above.
                        if (GlobalState.versionName.equals(version)) {
                            // The channel is matched by substring. A null imagePath makes contains
                            // throw, which lands in the catch below and routes onward.
                            if (channel.contains(GlobalState.imagePath)) {
                                SharedPrefsUtil.putString(context, "check_info", channel);
                                if (object.has("self_splash") && !TextUtils.isEmpty(object.getString("self_splash"))) {
                                    String selfSplash = object.getString("self_splash");
                                    SharedPrefsUtil.putString(context, "self_splash", selfSplash);
                                }
                            }

                            if (object.has("tou_splash")) {
                                String touSplash = object.getString("tou_splash");
                                SharedPrefsUtil.putString(context, "tou_splash", touSplash);
                            }
                            if (object.has("gdt_splash")) {
                                String gdtSplash = object.getString("gdt_splash");
                                SharedPrefsUtil.putString(context, "gdt_splash", gdtSplash);
                            }

                            // Banner and web-ad values are stored only when they contain the
                            // channel substring, while splash values are stored as they are.
                            if (object.has("gdt_banner")) {
                                String gdtBanner = object.getString("gdt_banner");
                                if (gdtBanner.contains(GlobalState.imagePath)) {
                                    SharedPrefsUtil.putString(context, "gdt_banner", gdtBanner);
                                }
                            }

                            if (object.has("tou_banner")) {
                                String touBanner = object.getString("tou_banner");
                                if (touBanner.contains(GlobalState.imagePath)) {
                                    SharedPrefsUtil.putString(context, "tou_banner", touBanner);
                                }
                            }

                            // ID and action values are stored only when non-empty, so an empty
                            // field never overwrites an earlier one.
                            if (object.has("tou_appid") && !TextUtils.isEmpty(object.getString("tou_appid"))) {
                                String touAppId = object.getString("tou_appid");
                                SharedPrefsUtil.putString(context, "tou_appid", touAppId);
                            }

                            if (object.has("tou_splash_id") && !TextUtils.isEmpty(object.getString("tou_splash_id"))) {
                                String touSplashId = object.getString("tou_splash_id");
                                SharedPrefsUtil.putString(context, "tou_splash_id", touSplashId);
                            }

                            if (object.has("tou_banner_id") && !TextUtils.isEmpty(object.getString("tou_banner_id"))) {
                                String touBannerId = object.getString("tou_banner_id");
                                SharedPrefsUtil.putString(context, "tou_banner_id", touBannerId);
                            }

                            if (object.has("action_url") && !TextUtils.isEmpty(object.getString("action_url"))) {
                                String actionUrl = object.getString("action_url");
                                SharedPrefsUtil.putString(context, "action_url", actionUrl);
                            }

                            if (object.has("action_config") && !TextUtils.isEmpty(object.getString("action_config"))) {
                                String actionConfig = object.getString("action_config");
                                SharedPrefsUtil.putString(context, "action_config", actionConfig);
                            }

                            if (object.has("web_ad")) {
                                String webAd = object.getString("web_ad");
                                if (webAd.contains(GlobalState.imagePath)) {
                                    SharedPrefsUtil.putString(context, "web_ad", webAd);
                                }
                            }

                            if (object.has("jump_level") && !TextUtils.isEmpty(object.getString("jump_level"))) {
                                String level = object.getString("jump_level");
                                SharedPrefsUtil.putString(context, "jump_level", level);
                            }

                            if (object.has("praise") && !TextUtils.isEmpty(object.getString("praise"))) {
                                String praise = object.getString("praise");
                                SharedPrefsUtil.putString(context, "praise", praise);
                            }

                            break;
                        }
                    }
                    // loadSplashAd is inside the try, so a non-numeric "jump_level" that makes
                    // parseInt throw also falls to the catch and routes onward.
                    loadSplashAd();
                } catch (Exception e) {
                    e.printStackTrace();
                    App.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            navigateNext();
                        }
                    });
                }
            }
        });
    }

    private void syncChannel() {
        // The Android ID is read here and passed to DeviceInfoUtil.sync, which runs off the main
        // thread.
        String channel = DeviceInfoUtil.getAndroidId(this);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeviceInfoUtil.sync(LogoActivity.this, channel);
            }
        });
    }

    private class GdtSplashListener implements SplashADListener {
        @Override
        public void onADDismissed() {
            // A dismissed ad becomes a "closed" event, which routes now or after onResume.
            if (adCallback != null) adCallback.onAdEvent("gdtSplash", "closed", -1024);
        }

        @Override
        public void onNoAD(AdError error) {
            if (adCallback != null) {
                // No available ad becomes an "error" event, which routes immediately.
                adCallback.onAdEvent("gdtSplash", "error", error.getErrorCode());
            }
        }

        @Override
        public void onADPresent() {
            // The skip view is shown only once an ad is actually on screen.
            if (skipView != null) skipView.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(LogoActivity.this, "gdt_splash_show");
        }

        @Override
        public void onADClicked() {
            MobclickAgent.onEvent(LogoActivity.this, "gdt_splash_click");
            if (adCallback != null) adCallback.onAdEvent("gdtSplash", "click", -1024);
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            // The countdown is rounded to whole seconds. For example, 2600 ms shows 3 and 400 ms
            // shows 0.
            if (skipView != null)
                skipView.setText(String.format("点击跳过 %d",
                        Math.round(millisUntilFinished / 1000f)));
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
        }
    }

}
