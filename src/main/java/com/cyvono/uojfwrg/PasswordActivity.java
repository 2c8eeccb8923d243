/*
 * Four-digit PIN screen with a 12-key grid. It either sets a new password, entered twice and
 * required to match, or, when the "settings_pwd" extra is "modify", checks the stored
 * "app_password" and then takes a new one. Key presses fill passwordViews from left to right using
 * inputIndex. A TextWatcher on the fourth view fires when that view receives a digit and moves the
 * step state machine forward, clearing the boxes or saving through SharedPrefsUtil. On success the
 * password is saved and the activity finishes with result 201 after a 500 ms delay.
 */
package com.cyvono.uojfwrg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PasswordActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	private TextView hintView;
	private TextView[] passwordViews = new TextView[4];
	private GridView keyboardGrid;

	/**
	 * Filled by populateKeys: positions 0 to 8 hold "1" to "9", 9 is blank, 10 is "0" and 11 is
	 * the clear key.
	 */
	private ArrayList<Map<String, String>> keyItems = new ArrayList<Map<String, String>>();

	/**
	 * The digits of the first and second entry, joined from the four views.
	 */
	private String firstPassword, secondPassword;
	private String mode;

	private void bindListener() {

		backButton.setOnClickListener(new DebouncedClickListener(){
			@Override
			public void onSafeClick(View v) {
				finish();
			}
		});

		keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 非数字按钮
				if (position >= 11 || position == 9) {
					// 清除按钮
					if (position == 11) {
						// True only when inputIndex is at least 0: the last filled box is emptied
						// and inputIndex moves back one, ending at -1.
						if (inputIndex - 1 >= -1) {
							passwordViews[inputIndex--].setText("");
						}
					}
				} else {
					// 数字按钮
					if (inputIndex >= -1 && inputIndex < passwordViews.length - 1)
						passwordViews[++inputIndex].setText(keyItems.get(position).get("name"));
				}
			}
		});

		// Emptying this box also fires the watcher, so the length check limits the logic to the
		// moment the fourth digit arrives.
		passwordViews[passwordViews.length - 1].addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() == 1) {
					if ("modify".equals(mode)) {
						// 修改密码
						if (step == 0) {
							// Modify mode, step 0: the four digits are compared with the stored
							// password. If they match, the boxes are cleared and step moves to 1
							// after the delay; if not, the boxes are reset and step stays 0.
							String oldPassword = SharedPrefsUtil.getString(context, "app_password");
							firstPassword = "";
							for (int i = 0; i < passwordViews.length; i++) {
								firstPassword += passwordViews[i].getText().toString().trim();
							}
							if (firstPassword.equals(oldPassword)) {
								App.runDelayed(new Runnable() {
									@Override
									public void run() {
										for (int i = 0; i < passwordViews.length; i++) {
											passwordViews[i].setText("");
										}
										step = 1;
										inputIndex = -1;
										hintView.setText("请输入四位数新密码");
									}
								}, 500);
							} else {
								hintView.setText("密码输入错误，请重新输入");
								for (int i = 0; i < passwordViews.length; i++) {
									passwordViews[i].setText("");
								}
								inputIndex = -1;
							}
						} else if (step == 1) {
							// Modify mode, step 1: the new password is saved immediately, with no
							// second entry to confirm it.
							secondPassword = "";
							for (int i = 0; i < passwordViews.length; i++) {
								secondPassword += passwordViews[i].getText().toString().trim();
							}
							SharedPrefsUtil.putString(context, "app_password", secondPassword);
							App.runDelayed(new Runnable() {
								@Override
								public void run() {
									setResult(201);
									finish();
								}
							}, 500);
						}
					} else {
						// 设置密码
						if (step == 0) {
							// Set mode, step 0: step becomes 1 immediately, while the boxes are
							// cleared only after 500 ms, which leaves the fourth digit visible
							// briefly.
							firstPassword = "";
							step = 1;
							for (int i = 0; i < passwordViews.length; i++) {
								firstPassword += passwordViews[i].getText().toString().trim();
							}
							App.runDelayed(new Runnable() {
								@Override
								public void run() {
									for (int i = 0; i < passwordViews.length; i++) {
										passwordViews[i].setText("");
									}
									inputIndex = -1;
									hintView.setText("请再次输入四位数密码");
								}
							}, 500);
						} else if (step == 1) {
							secondPassword = "";
							for (int i = 0; i < passwordViews.length; i++) {
								secondPassword += passwordViews[i].getText().toString().trim();
							}
							// A mismatch sends the flow back to step 0, with the first entry to be
							// typed again.
							if (secondPassword.equals(firstPassword)) {
								step = 2;
							} else {
								ToastUtils.showShortToast("密码输入错误，请重新输入");
								step = 0;
								for (int i = 0; i < passwordViews.length; i++) {
									passwordViews[i].setText("");
								}
								inputIndex = -1;
								hintView.setText("请输入四位数字密码");
							}
						}
						// Step 2 is reached only through a matching second entry in the branch
						// above.
						if (step == 2) {
							SharedPrefsUtil.putString(context, "app_password", firstPassword);
							App.runDelayed(new Runnable() {
								@Override
								public void run() {
									// 友盟事件统计：保存密码
									MobclickAgent.onEvent(context, "save_password");
									setResult(201);
									finish();
								}
							}, 500);
						}
					}
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);

		this.initViews();
		initTitle();
		this.bindListener();
	}

	/**
	 * ViewHolder
	 */
	private final class KeyHolder {

		TextView keyText;
	}

	/**
	 * i runs from 1 to 12 to produce 12 entries. i = 11 becomes "0" at position 10 and i = 12
	 * becomes the clear key at position 11.
	 */
	private void populateKeys() {
		for (int i = 1; i < 13; i++) {
			Map<String, String> key = new HashMap<String, String>();
			// 数字1-9
			if (i < 10) {
				key.put("name", String.valueOf(i));
			} else if (i == 10) {
				key.put("name", "");
			} else if (i == 12) {
				key.put("name", "清除");
			} else if (i == 11) {
				key.put("name", String.valueOf(0));
			}
			keyItems.add(key);
		}
		keyboardGrid.setAdapter(keyAdapter);
	}

	/**
	 * inputIndex is the index of the last filled box, and -1 means none. step is 0 for the first
	 * entry, 1 for the second and 2 when set mode is done.
	 */
	private int inputIndex = -1, step = 0;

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
			KeyHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.view_keybord_grid_item,
						null);
				holder = new KeyHolder();
				holder.keyText = convertView
						.findViewById(R.id.btn_keys);
				convertView.setTag(holder);
			} else {
				holder = (KeyHolder) convertView.getTag();
			}

			holder.keyText.setText(keyItems.get(position).get("name"));

			// 第9位是空白键：设置背景并禁用
			if (position == 9) {
				holder.keyText.setBackgroundResource(R.drawable.selector_key_del);
				holder.keyText.setEnabled(false);
			}

			// 第11位是清除键
			if (position == 11) {
				holder.keyText.setBackgroundResource(R.drawable.selector_key_del);
			}
			return convertView;
		}
	};


	private void initTitle() {
		// 友盟事件统计：password_activity
		MobclickAgent.onEvent(context, "password_activity");
		Intent intent = getIntent();
		// Any value other than "modify", including a missing extra, selects set mode.
		mode = intent.getStringExtra("settings_pwd");
		if ("modify".equals(mode)) {
			titleView.setText("修改密码");
			hintView.setText("请输入旧密码");
		} else {
			titleView.setText("设置密码");
		}

		// populateKeys needs keyboardGrid, so initTitle must run after initViews.
		populateKeys();
	}

	private void initViews() {
		backButton = findViewById(R.id.imgBack);
		titleView = findViewById(R.id.tvTitle);
		hintView = findViewById(R.id.tvPwdDes);
		passwordViews[0] = findViewById(R.id.tvPass1);
		passwordViews[1] = findViewById(R.id.tvPass2);
		passwordViews[2] = findViewById(R.id.tvPass3);
		passwordViews[3] = findViewById(R.id.tvPass4);

		keyboardGrid = findViewById(R.id.gv_keybord);
	}

}
