/*
 * Hosts the five-page main screen: a non-swipeable pager whose pages and tab titles depend on
 * whether an action_url is stored, and a tab row that is the only way to change page. On creation
 * it clears some day-keyed entries, builds the pages, wires the tabs, starts push, refreshes the
 * remote config and may show a rating dialog. Selecting page 1 schedules a location-permission
 * prompt throttled by a stored timestamp, and the permission screen's result comes back through
 * onActivityResult under request code 0. The page index, title arrays and icon arrays share one
 * index, so their orders must match.
 */
package com.cyvono.uojfwrg;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import common.net.http.HttpClientUtil;

import com.jalvino.BaseActivity;
import com.jalvino.buyun.adapter.FragmentAdapter;
import com.baidu.android.pushservice.PushManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyvono.uojfwrg.config.AppConfig;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.custom.MyViewPager;
import com.cyvono.uojfwrg.fragment.CenterFragment;
import com.cyvono.uojfwrg.fragment.DailyHomeFragment;
import com.cyvono.uojfwrg.fragment.MoreFragment;
import com.cyvono.uojfwrg.fragment.NewsFragment;
import com.cyvono.uojfwrg.fragment.SlimmingFragment;
import com.cyvono.uojfwrg.fragment.TalentFragment;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.DateUtil;
import com.cyvono.uojfwrg.util.KeyUtil;
import com.cyvono.uojfwrg.util.ToastUtils;
import com.cyvono.uojfwrg.util.MetaDataUtil;
import com.permission.PermissionsActivity;
import com.permission.PermissionChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private MyViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private FragmentAdapter adapter;
    private LinearLayout tabLayout;
    private PermissionChecker permissionChecker;
    /**
     * The same array is passed to the checker and to PermissionsActivity, so the prompt checks and
     * requests the same permission set.
     */
    private String[] locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
    private Dialog locationDialog;
    /**
     * Kept as a field because a click on tab 2 calls refresh on it; this same instance sits at
     * index 2 of the page list in both layouts.
     */
    private CenterFragment centerFragment;
    private int[] selectedIcons = new int[]{R.drawable.news_click, R.drawable.shopping_click,
            R.drawable.center_click, R.drawable.reduce_click, R.drawable.more_click};
    private int[] normalIcons = new int[]{R.drawable.news_normal, R.drawable.shopping_normal,
            R.drawable.center_normal, R.drawable.reduce_normal, R.drawable.more_normal};
    /**
     * Titles for the layout used when no action_url is stored; newsTabTitles is used when one is.
     * Both hold five entries, one per tab child.
     */
    private String[] defaultTabTitles = new String[]{"燃脂", "呵护", "主页", "达人", "更多"};
    private String[] newsTabTitles = new String[]{"资讯", "呵护", "主页", "燃脂", "更多"};

    private long lastBackPressTime;
    private Dialog praiseDialog;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            // The check runs 500 ms after the selection and first returns early if the activity is
            // finishing, because the dialog needs a live window.
            App.runDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Ask for the location permission at most every five days
                    if (position == 1) {
                        // Example: a cancel stored 4 days ago (345600000 ms) keeps the dialog
                        // hidden, and after more than 5 days it shows again if the permission is
                        // still missing. With no stored time, lastTime is 0, so the first visit to
                        // page 1 qualifies at once.
                        String locationTime = SharedPrefsUtil.getString(context, "location_time");
                        long lastTime = TextUtils.isEmpty(locationTime) ? 0 : Long.parseLong(locationTime);
                        if (System.currentTimeMillis() - lastTime > 432000000L && permissionChecker.lacksPermissions(locationPermissions)) {
                            showLocationDialog();
                        }
                    }
                }
            }, 500);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one passed to PermissionsActivity.startForResult from the
        // location dialog; only a granted result is recorded.
        if (requestCode == 0 && resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            MobclickAgent.onEvent(context, "location_sure");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        permissionChecker = new PermissionChecker(this);
        // Today's formatted day is handed to KeyUtil together with the adclose_ and _today
        // markers; which entries get removed is decided inside removeMatchingKeys.
        String today = DateUtil.formatDay(System.currentTimeMillis());
        KeyUtil.removeMatchingKeys("adclose_", today);
        KeyUtil.removeMatchingKeys("_today", DateUtil.formatDay(System.currentTimeMillis()));
        fragments = new ArrayList<>();
        // A non-empty action_url changes page 0 (news instead of slimming), page 3 (slimming
        // instead of talent) and the titles below; pages 1, 2 and 4 are the same in both layouts.
        String actionUrl = SharedPrefsUtil.getString(context, "action_url");
        centerFragment = new CenterFragment();
        if (!TextUtils.isEmpty(actionUrl)) {
            fragments.add(new NewsFragment());
            fragments.add(new DailyHomeFragment());
            fragments.add(centerFragment);
            fragments.add(new SlimmingFragment());
            fragments.add(new MoreFragment());
        } else {
            fragments.add(new SlimmingFragment());
            fragments.add(new DailyHomeFragment());
            fragments.add(centerFragment);
            fragments.add(new TalentFragment());
            fragments.add(new MoreFragment());
        }
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager = findViewById(R.id.main_viewpager);
        // Swiping is off, so the page changes only through setCurrentItem from a tab click.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(adapter);
        // The page listener is attached after this call, so opening on page 2 fires no selection;
        // the highlight for tab 2 is set by hand below.
        viewPager.setCurrentItem(2);
        // A limit of 6 covers all five pages, so none is destroyed when another tab is shown.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabLayout = findViewById(R.id.tabs);
        ImageView tabImage = (ImageView) ((LinearLayout) tabLayout.getChildAt(2)).getChildAt(0);
        TextView tabText = (TextView) ((LinearLayout) tabLayout.getChildAt(2)).getChildAt(1);
        tabImage.setImageResource(selectedIcons[2]);
        tabText.setTextColor(0xFFFDA9C6);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) ((LinearLayout) tabLayout.getChildAt(i)).getChildAt(1);
            if (!TextUtils.isEmpty(actionUrl)) {
                // The title arrays are read by tab index, so the tab row must have no more than
                // five children.
                tab.setText(newsTabTitles[i]);
            } else {
                tab.setText(defaultTabTitles[i]);
            }
            final int tabIndex = i;
            tabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetTabs();
                    ImageView tabImage = (ImageView) ((LinearLayout) tabLayout.getChildAt(tabIndex)).getChildAt(0);
                    TextView tabText = (TextView) ((LinearLayout) tabLayout.getChildAt(tabIndex)).getChildAt(1);
                    tabImage.setImageResource(selectedIcons[tabIndex]);
                    tabText.setTextColor(0xFFFDA9C6);
                    viewPager.setCurrentItem(tabIndex);
                    // The analytics event names are fixed by index and do not follow the title
                    // set, so index 0 fires the same event in both layouts.
                    if (tabIndex == 0) {
                        MobclickAgent.onEvent(context, "tab_news");
                    } else if (tabIndex == 1) {
                        MobclickAgent.onEvent(context, "tab_shopping");
                    } else if (tabIndex == 2) {
                        MobclickAgent.onEvent(context, "tab_center");
                        // Clicking the middle tab refreshes the center page every time, even when
                        // it is already showing.
                        centerFragment.refresh();
                    } else if (tabIndex == 3) {
                        MobclickAgent.onEvent(context, "tab_reduce");
                    } else if (tabIndex == 4) {
                        MobclickAgent.onEvent(context, "tab_more");
                    }
                }
            });
        }
        initPush();
        loadConfig();

        // Ask for a rating three days after the first install
        long firstInstallTime = SharedPrefsUtil.getLong(context, "first_install");
        String praiseChannels = SharedPrefsUtil.getString(context, "praise");
        if (firstInstallTime > 0 && (praiseChannels == null ? "" : praiseChannels).contains(AppConfig.CHANNEL)) {
            long now = System.currentTimeMillis();
            if ((now - firstInstallTime) >= 259200000L) {
                MobclickAgent.onEvent(context, "show_praise");
                // showPraiseDialog rewrites first_install to now, so a dismissed prompt comes back
                // no sooner than three days later.
                showPraiseDialog();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press within 2000 ms of the toast finishes the activity. Returning true
            // keeps the default back handling from running on either press.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(context, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Seeds default host lists and refreshes the remote config at most once a day
    private void loadConfig() {
        final long now = System.currentTimeMillis();
        final String reqTime = SharedPrefsUtil.getString(context, "config_req_time");
        String dnsConfig = SharedPrefsUtil.getString(context, "dns_config");
        String taobaoConfig = SharedPrefsUtil.getString(context, "taobao_config");
        String taobaoLoadConfig = SharedPrefsUtil.getString(context, "taobao_load_config");
        // Defaults are written only for empty keys, so values saved from an earlier fetch survive.
        if (TextUtils.isEmpty(dnsConfig)) {
            SharedPrefsUtil.putString(context, "dns_config", "5xing.shop,alicdn.com,tj.quan,tj.ffquan,dataoke.com,engine.tuirabbit.com,ffquan");
        }
        if (TextUtils.isEmpty(taobaoConfig)) {
            SharedPrefsUtil.putString(context, "taobao_config", "uland.taobao.com,click.taobao.com,detail.m.tmall.com,click.ele.me");
        }
        if (TextUtils.isEmpty(taobaoLoadConfig)) {
            SharedPrefsUtil.putString(context, "taobao_load_config", "uland.taobao.com");
        }
        // The request is skipped while the stored request time is less than a day old; with no
        // stored time it always runs.
        if (TextUtils.isEmpty(reqTime) || (now - Long.parseLong(reqTime)) > 86400000L) {
            HttpClientUtil.get("https://conf.example/app/android/config.txt", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] res) {
                    // Only the three host lists are read here; the body is parsed as one JSON
                    // object, and any failure is printed and changes nothing.
                    String result = new String(res);
                    try {
                        JSONObject config = new JSONObject(result);
                        if (config.has("dns_config")) {
                            SharedPrefsUtil.putString(context, "dns_config", config.getString("dns_config"));
                        }
                        if (config.has("taobao_config")) {
                            SharedPrefsUtil.putString(context, "taobao_config", config.getString("taobao_config"));
                        }
                        if (config.has("taobao_load_config")) {
                            SharedPrefsUtil.putString(context, "taobao_load_config", config.getString("taobao_load_config"));
                        }
                        // The pre-request timestamp is stored only after a successful parse;
                        // onFailure writes nothing, so a failed fetch is retried on the next
                        // creation.
                        SharedPrefsUtil.putString(context, "config_req_time", now + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] res, Throwable e) {

                }
            });
        }
    }

    private void initPush() {
        // Push work starts on the application context, with the api_key value taken from the app's
        // metadata.
        PushManager.startWork(getApplicationContext(), 0, MetaDataUtil.getMetaData(this, "api_key"));
    }

    private void resetTabs() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ImageView tabImage = (ImageView) ((LinearLayout) tabLayout.getChildAt(i)).getChildAt(0);
            TextView tabText = (TextView) ((LinearLayout) tabLayout.getChildAt(i)).getChildAt(1);
            tabImage.setImageResource(normalIcons[i]);
            tabText.setTextColor(0xFFBEBEBE);
        }
    }

    private void showLocationDialog() {
        MobclickAgent.onEvent(context, "notice_location");
        // Any earlier dialog is dismissed and dropped first, so repeated visits to page 1 never
        // stack two prompts.
        if (this.locationDialog != null) {
            this.locationDialog.dismiss();
            this.locationDialog = null;
        }
        this.locationDialog = new Dialog(this, R.style.MyDialog);
        this.locationDialog.setContentView(R.layout.view_notice_dialog);
        TextView tvNoticeContent = this.locationDialog
                .findViewById(R.id.tvNoticeContent);
        TextView okView = this.locationDialog
                .findViewById(R.id.tvSettingsOk);
        TextView cancelView = this.locationDialog
                .findViewById(R.id.tvSettingsCancel);
        // append adds this text after whatever the layout already puts in the view.
        tvNoticeContent.append("为了更好的购物体验，丰富个性化商品推荐，建议您开启定位权限！");
        cancelView.setText("不需要");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "location_cancel");
                locationDialog.dismiss();
                // Only the cancel path stamps location_time, which starts the five-day wait
                // checked in onPageSelected; the accept path leaves the stored time as it was.
                SharedPrefsUtil.putString(context, "location_time", String.valueOf(System.currentTimeMillis()));
            }
        });
        okView.setText("同意并继续");
        okView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(context, "location_ok");
                locationDialog.dismiss();
                // Request code 0 ties the outcome to the check in onActivityResult.
                PermissionsActivity.startForResult(MainActivity.this, 0, locationPermissions);
            }
        });
        // The dialog is not cancelable, so back or an outside tap cannot close it; the user must
        // pick one of the two buttons.
        this.locationDialog.setCancelable(false);
        // The dialog is shown only while the activity is not finishing.
        if (!locationDialog.isShowing() && !isFinishing()) {
            this.locationDialog.show();
        }
    }

    /**
     * 显示好评的弹窗
     */

    private void showPraiseDialog() {
        // Writing the current time on every showing restarts the three-day wait checked in
        // onCreate. Only the accept button writes -1, which stops the prompt, because onCreate
        // requires a positive value.
        SharedPrefsUtil.putLong(context, "first_install", System.currentTimeMillis());
        if (this.praiseDialog != null) {
            this.praiseDialog.dismiss();
            this.praiseDialog = null;
        }
        this.praiseDialog = new Dialog(this, R.style.MyDialog);
        this.praiseDialog.setContentView(R.layout.view_praise_dialog);
        final TextView okView = this.praiseDialog
                .findViewById(R.id.tvNoticeOk);
        TextView cancelView = this.praiseDialog
                .findViewById(R.id.tvNoticeCancel);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "praise_cancel");
                praiseDialog.dismiss();
            }
        });
        okView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(context, "praise_ok");
                try {
                    // -1 is stored before the store is opened, so the prompt stops even if no app
                    // handles the market link and startActivity throws.
                    SharedPrefsUtil.putLong(context, "first_install", -1L);
                    Uri uri = Uri.parse("market://details?id=" + AppConfig.PACKAGE_NAME);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShortToast("您的手机上没有安装Android应用市场");
                    e.printStackTrace();
                }
                // The dialog is dismissed on both the success path and the exception path.
                praiseDialog.dismiss();
            }
        });
        // Cancelable, so back closes it without either button; first_install was already reset
        // above, so the prompt returns after three days.
        this.praiseDialog.setCancelable(true);
        if (!praiseDialog.isShowing() && !isFinishing()) {
            this.praiseDialog.show();
        }
    }
}
