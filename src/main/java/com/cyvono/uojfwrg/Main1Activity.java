/*
 * Hosts a three-page swipeable pager with a matching bottom tab row, starts push registration and
 * keeps a cached remote config fresh. Tab clicks move the pager, and swipes move the tab highlight
 * through the page listener, so the highlighted tab and the shown page stay in step whichever one
 * the user touches. The tab row's children, the fragment list and both icon arrays are all read by
 * the same index, so entry i in each must describe the same page. The config values are stored
 * through SharedPrefsUtil under fixed keys.
 */
package com.cyvono.uojfwrg;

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
import com.cyvono.uojfwrg.custom.MyViewPager;
import com.cyvono.uojfwrg.fragment.CenterFragment;
import com.cyvono.uojfwrg.fragment.MoreFragment;
import com.cyvono.uojfwrg.fragment.SlimmingFragment;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.MetaDataUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class Main1Activity extends BaseActivity {

    private MyViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private FragmentAdapter adapter;
    private LinearLayout tabLayout;
    /**
     * Icons for the highlighted tab, indexed like the tab row's children and the fragment list;
     * normalIcons below must have the same length and order.
     */
    private int[] selectedIcons = new int[]{R.drawable.reduce_click, R.drawable.center_click, R.drawable.more_click};
    private int[] normalIcons = new int[]{R.drawable.reduce_normal, R.drawable.center_normal, R.drawable.more_normal};
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is zero until the
     * first press, so the first press always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        fragments = new ArrayList<>();
        fragments.add(new SlimmingFragment());
        fragments.add(new CenterFragment());
        fragments.add(new MoreFragment());
        // The adapter gets the list in page order, so a page's position here is its pager index
        // and its tab index.
        adapter = new FragmentAdapter(getSupportFragmentManager(),fragments);
        viewPager = findViewById(R.id.main_viewpager);
        viewPager.setPagingEnabled(true);
        viewPager.setAdapter(adapter);
        // Opens on the middle page. The page listener below is added after this, so child 1 is
        // highlighted by hand just below.
        viewPager.setCurrentItem(1);
        // A limit of 4 is more than the three pages, so every fragment stays attached after it is
        // first created instead of being rebuilt when the user returns to it.
        viewPager.setOffscreenPageLimit(4);
        tabLayout = findViewById(R.id.tabs);
        // Each tab child must be a LinearLayout whose child 0 is an ImageView and child 1 a
        // TextView, or these casts fail.
        ImageView tabImage = (ImageView) ((LinearLayout) tabLayout.getChildAt(1)).getChildAt(0);
        TextView tabText = (TextView) ((LinearLayout) tabLayout.getChildAt(1)).getChildAt(1);
        tabImage.setImageResource(selectedIcons[1]);
        tabText.setTextColor(0xFFFDA9C6);
        for (int i=0; i<tabLayout.getChildCount(); i++) {
            // The index is copied into a final local so that each anonymous listener captures its
            // own tab number.
            final int tabIndex = i;
            tabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tab is set back to its normal icon and grey text first, then only the
                    // clicked one is highlighted, so exactly one tab shows as selected.
                    resetTabs();
                    ImageView tabImage = (ImageView) ((LinearLayout) tabLayout.getChildAt(tabIndex)).getChildAt(0);
                    TextView tabText = (TextView) ((LinearLayout) tabLayout.getChildAt(tabIndex)).getChildAt(1);
                    tabImage.setImageResource(selectedIcons[tabIndex]);
                    tabText.setTextColor(0xFFFDA9C6);
                    viewPager.setCurrentItem(tabIndex);

                }
            });
        }
        // A swipe highlights the page's tab through that tab's own click; its setCurrentItem to the
        // page already shown does nothing more.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.getChildAt(position).performClick();
            }
        });
        // Push registration and the config check run on every creation; loadConfig decides for
        // itself whether a network request is needed.
        initPush();
        loadConfig();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit. A press at time t shows the toast and stores t; a
            // press at t+1500 finishes the activity, while one at t+2500 shows the toast again and
            // restarts the window. Returning true consumes the key, so the default back handling
            // never runs.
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
        // Defaults are written only when a key is empty, so values saved from an earlier remote
        // fetch are kept.
        if (TextUtils.isEmpty(dnsConfig)) {
            SharedPrefsUtil.putString(context, "dns_config", "5xing.shop,alicdn.com,tj.quan,tj.ffquan,dataoke.com,engine.tuirabbit.com,ffquan");
        }
        if (TextUtils.isEmpty(taobaoConfig)) {
            SharedPrefsUtil.putString(context, "taobao_config", "uland.taobao.com,click.taobao.com,detail.m.tmall.com,click.ele.me");
        }
        if (TextUtils.isEmpty(taobaoLoadConfig)) {
            SharedPrefsUtil.putString(context, "taobao_load_config", "uland.taobao.com");
        }
        // The fetch runs when no request time is stored or the stored one is more than a day old;
        // for example, a time stored 23 hours ago skips the request.
        if (TextUtils.isEmpty(reqTime) || (now - Long.parseLong(reqTime)) > 86400000L) {
            HttpClientUtil.get("https://conf.example/app/android/config.txt", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] res) {
                    // The body is decoded with the platform default charset and parsed as one JSON
                    // object. A parse failure is printed and leaves every key, including the
                    // request time, unchanged.
                    String result = new String(res);
                    try {
                        JSONObject config = new JSONObject(result);
                        // Each key is copied only if it is present, so a partial response updates
                        // just those keys and keeps the rest.
                        if (config.has("kingreader_url")) {
                            SharedPrefsUtil.putString(context, "kingreader_url", config.getString("kingreader_url"));
                        }
                        if (config.has("coupons_url")) {
                            SharedPrefsUtil.putString(context, "coupons_url", config.getString("coupons_url"));
                        }
                        if (config.has("dns_config")) {
                            SharedPrefsUtil.putString(context, "dns_config", config.getString("dns_config"));
                        }
                        if (config.has("taobao_config")) {
                            SharedPrefsUtil.putString(context, "taobao_config", config.getString("taobao_config"));
                        }
                        if (config.has("taobao_load_config")) {
                            SharedPrefsUtil.putString(context, "taobao_load_config", config.getString("taobao_load_config"));
                        }
                        // This stores the time taken before the request began, and only after
                        // parsing succeeded. An unparsable or failed fetch therefore leaves the
                        // old time, and the next creation tries again.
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
        // Push work is started on the application context, with the api_key value read from the
        // app's metadata.
        PushManager.startWork(getApplicationContext(), 0, MetaDataUtil.getMetaData(this, "api_key"));
    }

    private void resetTabs(){
        // This assumes normalIcons has an entry for every tab child.
        for (int i=0; i<tabLayout.getChildCount(); i++) {
            ImageView tabImage = (ImageView) ((LinearLayout) tabLayout.getChildAt(i)).getChildAt(0);
            TextView tabText = (TextView) ((LinearLayout) tabLayout.getChildAt(i)).getChildAt(1);
            tabImage.setImageResource(normalIcons[i]);
            tabText.setTextColor(0xFFBEBEBE);
        }
    }
}
