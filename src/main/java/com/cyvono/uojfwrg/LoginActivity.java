/*
 * Keeps the app closed until the user enters a four-digit PIN on an on-screen grid keypad. Grid
 * taps fill the four digit boxes from left to right, using inputIndex as a cursor. A text watcher
 * on the last box joins the digits once that box gets one and compares them with the
 * "app_password" preference. A match opens MainActivity or Main1Activity, depending on whether
 * "check_info" is set, and a mismatch clears the boxes after a short delay. The forgot-password
 * link wipes the stored PIN through a phone-binding dialog and then takes the same route;
 * findViews must run before setupPage and bindListener, which use the views it fills.
 */
package com.cyvono.uojfwrg;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.PhoneBindDialog;
import com.cyvono.uojfwrg.util.ResultCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    /**
     * Digit boxes in entry order. Only the last one is watched, so the array length is also the
     * PIN length.
     */
    private TextView[] passwordViews = new TextView[4];
    private GridView keyboardGrid;

    private TextView loginDescView, forgetPassView;
    private String enteredPassword;

    private ArrayList<Map<String, String>> keyItems = new ArrayList<>();
    /**
     * Index of the last filled box, from -1 (none) to 3 (all four). Typing increments it before
     * writing, and the clear key empties that box and then decrements it.
     */
    private int inputIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // On API 21 and above, the content is laid out under a transparent status bar instead of a
        // translucent one.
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
        findViews();
        setupPage();
        bindListener();
    }

    private void bindListener() {
        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow initKeyItems: 0–8 are digits 1–9, 9 is the blank key, 10 is 0
                // and 11 is the clear key. So any position below 11 other than 9 is a digit.
                if (position < 11 && position != 9) { //点击0~9按钮
                    // Once inputIndex reaches 3, all boxes are full and further digits are
                    // ignored.
                    if (inputIndex >= -1 && inputIndex < passwordViews.length - 1) {  //判断是输入哪个password框
                        inputIndex++;
                        passwordViews[inputIndex].setText(keyItems.get(position).get("name"));
                    }
                } else { //点击退格健
                    // Position 9 also reaches this branch but fails the position test. With
                    // inputIndex at -1 nothing is filled, so the tap does nothing.
                    if (position == 11 && inputIndex - 1 >= -1) {
                        passwordViews[inputIndex].setText("");
                        inputIndex--;
                    }
                }
            }
        });
        // Because only the last box is watched, the PIN check runs at the moment the fourth digit
        // is written.
        passwordViews[passwordViews.length - 1].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 means a digit was just written. Clearing the box, by the clear key or
                // by the reset below, gives length 0 and does not start the check again.
                if (s.toString().length() == 1) {
                    enteredPassword = "";
                    for (int j = 0; j < passwordViews.length; j++) {
                        enteredPassword += passwordViews[j].getText().toString().trim();
                    }
                    String savedPassword = SharedPrefsUtil.getString(context, "app_password");
                    if (enteredPassword.equals(savedPassword)) {
                        // Navigation is skipped if the activity is already finishing.
                        if (!isFinishing()) {
                            // This uses the same routing rule as LogoActivity: an empty
                            // "check_info" leads to Main1Activity, and any value leads to
                            // MainActivity.
                            if (TextUtils.isEmpty(SharedPrefsUtil.getString(context, "check_info"))) {
                                Intent intent = new Intent(context, Main1Activity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                    } else {
                        // The 500 ms delay leaves the wrong fourth digit visible briefly. Then
                        // every box is emptied and inputIndex returns to -1, so the next tap fills
                        // the first box again.
                        App.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < passwordViews.length; i++) {
                                    passwordViews[i].setText("");
                                }
                                inputIndex = -1;
                                loginDescView.setVisibility(View.VISIBLE);
                                loginDescView.setText("密码错误,请重新输入");
                                MobclickAgent.onEvent(context, "login_fail");
                            }
                        }, 500);
                    }
                }
            }
        });

        forgetPassView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(context, "password_forgot");
                // The callback runs once the dialog reports a result. It empties both "pwd_state"
                // and "app_password", so on later launches LogoActivity sees no PIN and skips this
                // screen.
                PhoneBindDialog.getInstance().showBindDialog(LoginActivity.this, new ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        MobclickAgent.onEvent(context, "password_reset");
                        SharedPrefsUtil.putString(context, "pwd_state", "");
                        SharedPrefsUtil.putString(context, "app_password", "");
                        if (!isFinishing()) {
                            Intent intent = new Intent();
                            // This follows the same "check_info" rule as a successful PIN entry.
                            intent.setClass(LoginActivity.this, TextUtils.isEmpty(SharedPrefsUtil.getString(context, "check_info")) ? Main1Activity.class : MainActivity.class);
                            context.startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        });
    }

    private void findViews() {
        passwordViews[0] = findViewById(R.id.tvPass1);
        passwordViews[1] = findViewById(R.id.tvPass2);
        passwordViews[2] = findViewById(R.id.tvPass3);
        passwordViews[3] = findViewById(R.id.tvPass4);
        keyboardGrid = findViewById(R.id.gv_keybord);
        loginDescView = findViewById(R.id.tvLoginDes);
        forgetPassView = findViewById(R.id.tvForgetPass);
        ImageView imgView = findViewById(R.id.bg_img);
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        // The header height is scaled from 560 px at a 1080 px screen width. For example, a 720 px
        // screen gives 560*720/1080 = 373 after integer division, and multiplying first keeps that
        // precision. GlobalState.screenWidth is filled in LogoActivity.onCreate; a value of 0
        // would give the image height 0.
        int imgHeight = 560;
        params.height = imgHeight * GlobalState.screenWidth / 1080;
    }

    private void initKeyItems() {
        // Builds twelve keys in grid order. i from 1 to 9 gives "1" to "9" at positions 0–8, i=10
        // gives the blank key at position 9, i=11 gives "0" at position 10 and i=12 gives the
        // clear label at position 11. The click handler in bindListener depends on these
        // positions.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 12) {
                map.put("name", "清除");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            }
            keyItems.add(map);
        }
        // The adapter is attached only after the list is filled, so the grid's first count already
        // sees all twelve keys.
        keyboardGrid.setAdapter(keyAdapter);
    }

    private void setupPage() {
        MobclickAgent.onEvent(context, "login_activity");
        loginDescView.setVisibility(View.GONE);
        forgetPassView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initKeyItems();
    }

    /**
     * Binds keyItems to the keypad grid. Recycled row views keep a KeyViewHolder in their tag, so
     * the label is found once per view and not on every bind.
     */
    private final BaseAdapter keyAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return keyItems.size();
        }

        @Override
        public Object getItem(int position) {
            return keyItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeyViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.view_keybord_grid_item, null);
                vh = new KeyViewHolder();
                vh.keyLabel = convertView.findViewById(R.id.btn_keys);
                convertView.setTag(vh);
            } else {
                vh = (KeyViewHolder) convertView.getTag();
            }
            vh.keyLabel.setText(keyItems.get(position).get("name"));
            //禁用空白键
            if (position == 9) {
                vh.keyLabel.setBackgroundResource(R.drawable.selector_key_del);
                vh.keyLabel.setEnabled(false);
            }
            //删除键背景
            if (position == 11) {
                vh.keyLabel.setBackgroundResource(R.drawable.selector_key_del);
            }
            return convertView;
        }
    };


    /**
     * Caches the key label of one inflated grid item.
     */
    private final class KeyViewHolder {
        TextView keyLabel;
    }
}
