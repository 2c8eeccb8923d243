/*
 * Walks a first-time user through a pager of wheel pickers and turns the choices into stored
 * settings and generated records. Wheel scroll callbacks copy each wheel's item into the selected
 * strings and rebuild the summary line, while Next and Previous move curIndex, highlight the
 * matching dot and extend or rebuild the summary. The save path on the last page and the shortcut
 * link both reset the "jalvino" preferences, call RhythmRecordManager.generateRecordsFrom and open
 * a main screen chosen by the "check_info" setting. onCreate must build views before wheels and
 * wheels before listeners, since each step reads fields the step before sets.
 */
package com.cyvono.uojfwrg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalvino.BaseActivity;
import com.jalvino.calendar.RhythmRecordManager;
import com.quavatra.starts.view.datepicker.ArrayWheelAdapter;
import com.quavatra.starts.view.datepicker.NumericWheelAdapter;
import com.quavatra.starts.view.datepicker.WheelView;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.custom.MyViewPager;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Three-page first-run setup: start date, cycle length, then period length. It saves them to the
 * "jalvino" preferences and generates records before leaving.
 */
public class FirstActivity extends BaseActivity implements WheelView.OnWheelScrollListener {
	private MyViewPager vpSettings;
	private TextView tvSettingInfo;
	private LinearLayout layoutTab;

	private WheelView year, month, day;
	private WheelView cyclePicker, numberPicker;
	private Button btnPre, btnNext;
	private TextView tvGoSee;

	/**
	 * Item strings of the date wheels as their adapters return them; saving parses them back to
	 * ints, so they must stay numeric.
	 */
	private String selectedYear, selectedMonth, selectedDay;
	/**
	 * Current items of the cycle and period wheels, refreshed on each scroll and parsed when
	 * saving.
	 */
	private String cycleStr, numberStr;
	/**
	 * One day in milliseconds, 86,400,000, which fits in an int; the products below become long
	 * because this field is long.
	 */
	private long perDay = 1000 * 60 * 60 * 24;

	/**
	 * Reused with the patterns "yyyy", "MM" and "dd" to read parts of curDate; whichever pattern
	 * was set last is the one in effect.
	 */
	private SimpleDateFormat sdf;
	/**
	 * Fixed when initWheels runs, so the day wheel's default follows this date and not the clock
	 * at later changes.
	 */
	private Date curDate;
	/**
	 * Set once the day wheel is moved; from then on year or month changes keep the chosen day
	 * instead of resetting it to today's.
	 */
	private boolean isDayChanged = false;

	// 布局设置
	private int curIndex = 0;
	private List<View> mPages = new ArrayList<View>();
	/**
	 * True after Next has landed on the last page and appended the period text, so the next Next
	 * press saves; Previous clears it, so coming back needs two presses again.
	 */
	private boolean isPeriodLengthShown;
	/**
	 * Created after the listeners are bound, which works because it is only read when a button or
	 * the link is pressed.
	 */
	private Calendar calendar;

	private void bindListener() {
		// 滚轮界面设置
		year.addScrollingListener(this);
		month.addScrollingListener(this);
		day.addScrollingListener(this);
		cyclePicker.addScrollingListener(this);
		numberPicker.addScrollingListener(this);
		// 上一个按钮设置
		btnPre.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View v) {
				isPeriodLengthShown = false;
				if (curIndex > 0) {
					curIndex--;
					vpSettings.setCurrentItem(curIndex);
				}
				// 同步界面信息
				if (curIndex == 0) {
					btnPre.setVisibility(View.GONE);
					tvSettingInfo.setText(selectedYear + "年" + selectedMonth + "月" + selectedDay + "日姨妈来了");
					MobclickAgent.onEvent(mContext,"setting2_pre");
				} else if (curIndex == 1) {
					tvSettingInfo.setText(selectedYear + "年" + selectedMonth + "月" + selectedDay + "日姨妈来了，周期" + cycleStr + "天");
					MobclickAgent.onEvent(mContext,"setting3_pre");

				}

				// Resets every dot and then highlights curIndex, so layoutTab needs at least as
				// many children as there are pages.
				for (int i = 0; i < layoutTab.getChildCount(); i++) {
					layoutTab.getChildAt(i).setBackgroundResource(R.drawable.background_circle_white);
				}
				layoutTab.getChildAt(curIndex).setBackgroundResource(R.drawable.background_circle_pink);
			}
		});
		// 下一个按钮设置
		btnNext.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View v) {
				// On the last page curIndex stays at 2, so later presses reach the save branch
				// below.
				if (curIndex < mPages.size() - 1) {
					curIndex++;
					vpSettings.setCurrentItem(curIndex);
				}
				// 同步界面信息
				if (curIndex == 0) {
					isPeriodLengthShown = false;
					btnPre.setVisibility(View.GONE);
				} else if (curIndex == 1) {
					isPeriodLengthShown = false;
					btnPre.setVisibility(View.VISIBLE);
					// Appends to the date-only summary left by the first page or by Previous.
					tvSettingInfo.append("，周期" + cycleStr + "天");
					MobclickAgent.onEvent(mContext,"setting1_next");
				} else if (curIndex == 2) {
					btnPre.setVisibility(View.VISIBLE);
					if (!isPeriodLengthShown) {
						isPeriodLengthShown = true;
						tvSettingInfo.append("，经期" + numberStr + "天");
						MobclickAgent.onEvent(mContext,"setting2_next");
					} else {
						MobclickAgent.onEvent(mContext,"setting3_next");
						// The month wheel runs 1–12 and is lowered by one for Calendar, e.g. month
						// 3 becomes 2.
						int startYear = Integer.parseInt(selectedYear);
						int startMonth = Integer.parseInt(selectedMonth) - 1;
						int startDay = Integer.parseInt(selectedDay);
						int number = Integer.parseInt(numberStr);
						int cycle = Integer.parseInt(cycleStr);
						// The cycle wheel only offers 15–40, and this fallback keeps the division
						// and multiplications below from using zero.
						cycle = cycle == 0 ? 5 : cycle;
						SharedPreferences prefs = getSharedPreferences("jalvino", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						// Wipes every key in "jalvino" before writing the new set, so settings
						// from an earlier setup do not survive.
						editor.clear().commit();
						prefs.getString("key", "");
						editor.putString("time", selectedYear + "-" + selectedMonth + "-" + selectedDay);
						editor.putString("secondtime", "");
						editor.putString("new_update", "new_update");
						editor.putInt("num", number);
						editor.putInt("re", cycle);
						editor.putString("key", "3");
						// Records and navigation happen only when this second commit succeeds;
						// otherwise the activity stays on the last page.
						if (editor.commit()) {
							// Fixes the start at 10:01:01 local time on the chosen day, and every
							// generated start below is a whole number of days from it.
							calendar.set(startYear, startMonth, startDay, 10, 1, 1);
							LocalDate startDate = new LocalDate(startYear, startMonth + 1, startDay);
							LocalDate today = new LocalDate();
							Days days = Days.daysBetween(today, startDate);
							// Only the size of the gap is used, so for a date after today every
							// start computed by the loop below lies after now and none is added.
							int daysApart = Math.abs(days.getDays());
							// When the start is today, three earlier cycle starts are generated,
							// e.g. 28, 56 and 84 days back for cycle 28.
							if (daysApart == 0) {
								for (int i = 1; i < 4; i++) {
									long newTimeInMillis = calendar.getTimeInMillis() - i * cycle * perDay;
									RhythmRecordManager.generateRecordsFrom(newTimeInMillis, number);
								}
							} else {
								// Example: 70 days away with cycle 28 gives 2 whole cycles, so the
								// starts 28 and 56 days after the chosen date are added; only starts
								// earlier than now are kept.
								int cycles = daysApart / cycle;
								long curTime = System.currentTimeMillis();
								for (int i = 1; i <= cycles; i++) {
									long newTimeInMillis = calendar.getTimeInMillis() + i * cycle * perDay;
									if (newTimeInMillis < curTime) {
										RhythmRecordManager.generateRecordsFrom(newTimeInMillis, number);
									}
								}
							}

							// The chosen start itself is generated last, after any extra starts.
							RhythmRecordManager.generateRecordsFrom(calendar.getTimeInMillis(), number);

							MobclickAgent.onEvent(FirstActivity.this,"click_ok");
							// An empty "check_info" value opens Main1Activity; otherwise the
							// install time is stored and MainActivity opens.
							if (TextUtils.isEmpty(SharedPrefsUtil.getString(mContext, "check_info"))){
								startActivity(new Intent(mContext, Main1Activity.class));
							}else{
								SharedPrefsUtil.putLong(mContext, "first_install", System.currentTimeMillis());
								startActivity(new Intent(mContext, MainActivity.class));
							}
							finish();
						}
					}

				}
				// 更新界面
				for (int i = 0; i < layoutTab.getChildCount(); i++) {
					layoutTab.getChildAt(i).setBackgroundResource(R.drawable.background_circle_white);
				}
				layoutTab.getChildAt(curIndex).setBackgroundResource(R.drawable.background_circle_pink);
			}
		});

		// Skips the length pages: saves only the date, with num and re both 0, and does not apply
		// the zero fallback used by Next.
		tvGoSee.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(View view) {
				MobclickAgent.onEvent(mContext,"setting_gosee");
				int startYear = Integer.parseInt(selectedYear);
				int startMonth = Integer.parseInt(selectedMonth) - 1;
				int startDay = Integer.parseInt(selectedDay);
				int number = 0;
				int cycle = 0;
				SharedPreferences prefs = getSharedPreferences("jalvino", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.clear().commit();
				prefs.getString("key", "");
				editor.putString("time", selectedYear + "-" + selectedMonth + "-" + selectedDay);
				editor.putString("secondtime", "");
				editor.putString("new_update", "new_update");
				editor.putInt("num", number);
				editor.putInt("re", cycle);
				editor.putString("key", "3");
				if (editor.commit()) {
					calendar.set(startYear, startMonth, startDay, 10, 1, 1);
					// Each call, in the loop and after it, uses the unchanged chosen start and a
					// length of 0.
					for (int i = 1; i < 4; i++) {
						long newTimeInMillis = calendar.getTimeInMillis();
						RhythmRecordManager.generateRecordsFrom(newTimeInMillis, number);
					}
					RhythmRecordManager.generateRecordsFrom(calendar.getTimeInMillis(), number);
					MobclickAgent.onEvent(FirstActivity.this,"click_ok");
					if (TextUtils.isEmpty(SharedPrefsUtil.getString(mContext, "check_info"))){
						startActivity(new Intent(mContext, Main1Activity.class));
					}else{
						SharedPrefsUtil.putLong(mContext, "first_install", System.currentTimeMillis());
						startActivity(new Intent(mContext, MainActivity.class));
					}

					finish();
				}

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_first);
		initViews();
		initWheels();
		bindListener();
		calendar = Calendar.getInstance(Locale.CHINA);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{// 屏蔽系统按键的设定
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initViews() {
		// header
		tvSettingInfo = findViewById(R.id.tvSettingInfo);
		layoutTab = findViewById(R.id.layoutTab);

		// body
		vpSettings = findViewById(R.id.vpSettings);
		btnPre = findViewById(R.id.btnPre);
		btnNext = findViewById(R.id.btnNext);
		tvGoSee = findViewById(R.id.tvGoSee);

		// view page 1
		View viewSettings1 = LayoutInflater.from(mContext).inflate(R.layout.view_settings_1,
				null, false);
		year = viewSettings1.findViewById(R.id.year);
		month = viewSettings1.findViewById(R.id.month);
		day = viewSettings1.findViewById(R.id.day);

		// view page 2
		View viewSettings2 = LayoutInflater.from(mContext).inflate(R.layout.view_settings_2,
				null, false);
		cyclePicker = viewSettings2.findViewById(R.id.cyclePicker);
		// onWheelChanged tells the wheels apart by reference, not by id.
		cyclePicker.setId(0);

		// view page 3
		View viewSettings3 = LayoutInflater.from(mContext).inflate(R.layout.view_settings_3,
				null, false);
		numberPicker = viewSettings3.findViewById(R.id.numberPicker);
		numberPicker.setId(0);

		// add to view pages
		mPages.add(viewSettings1);
		mPages.add(viewSettings2);
		mPages.add(viewSettings3);

		// init view page
		vpSettings.setAdapter(new SettingsPagerAdapter());
		vpSettings.setCurrentItem(curIndex);

	}

	/**
	 * Serves the three prebuilt page views. Each page object is its own view, which is why
	 * isViewFromObject compares identity, and destroyItem detaches the view so it can be added
	 * again later.
	 */
	private final class SettingsPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mPages.get(position));
		}

		@Override
		public int getCount() {
			return mPages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mPages.get(position));
			return mPages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	private void initWheels() {
		MobclickAgent.onEvent(mContext,"rhythm_setting");
		// date information init
		curDate = Calendar.getInstance().getTime();

		// Years 1949 to 2100; the start item is the current year's offset, e.g. 2024 gives 75.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(1949, 2100);
		sdf = new SimpleDateFormat("yyyy", Locale.getDefault());

		year.setAdapter(yearAdapter);
		year.setLabel("年");
		year.setCurrentItem(Integer.parseInt(sdf.format(curDate)) - 1949);

		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
		month.setAdapter(monthAdapter);
		month.setLabel("月");
		month.setCyclic(true);

		sdf = new SimpleDateFormat("MM", Locale.getDefault());
		// Month items start at 1, so the month number minus one is its index.
		month.setCurrentItem(Integer.parseInt(sdf.format(curDate)) - 1);

		day.setLabel("日");
		day.setCyclic(true);
		// The day wheel gets its adapter here from the current year and month, before the selected
		// values are read below.
		updateDayCount(Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem())),
				Integer.parseInt(month.getAdapter().getItem(month.getCurrentItem())));
		year.addChangingListener(new WheelView.OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				FirstActivity.this.updateDayCount(
						Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem())),
						Integer.parseInt(month.getAdapter().getItem(month.getCurrentItem())));
			}

		});

		month.addChangingListener(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				FirstActivity.this.updateDayCount(
						Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem())),
						Integer.parseInt(month.getAdapter().getItem(month.getCurrentItem())));
			}

		});

		day.addChangingListener(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				isDayChanged = true;
			}

		});

		// cycle numPicker
		String[] cycleDayStr = new String[] { "15", "16", "17", "18", "19", "20", "21", "22", "23",
				"24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37",
				"38", "39", "40" };
		ArrayWheelAdapter<String> cycleAdapter = new ArrayWheelAdapter<>(cycleDayStr);
		cyclePicker.setAdapter(cycleAdapter);
		// Item 13 of the 15–40 list is "28", and item 3 of the 3–14 list below is "6".
		cyclePicker.setCurrentItem(13);

		// number numPicker
		String[] numDayStr = new String[] { "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
				"13", "14" };
		ArrayWheelAdapter<String> numAdapter = new ArrayWheelAdapter<>(numDayStr);
		numberPicker.setAdapter(numAdapter);
		numberPicker.setCurrentItem(3);

		// Seeds the selected strings so Next works even if no wheel is ever scrolled.
		selectedYear = year.getAdapter().getItem(year.getCurrentItem());
		selectedMonth = month.getAdapter().getItem(month.getCurrentItem());
		selectedDay = day.getAdapter().getItem(day.getCurrentItem());
		cycleStr = cyclePicker.getAdapter().getItem(cyclePicker.getCurrentItem());
		numberStr = numberPicker.getAdapter().getItem(numberPicker.getCurrentItem());

		tvSettingInfo.setText(selectedYear + "年" + selectedMonth + "月" + selectedDay + "日姨妈来了");

		// 下划线
		tvGoSee.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

	}

	/**
	 * 更新日期控件
	 * 
	 * @param year
	 * @param month
	 */
	private void updateDayCount(int year, int month) {
		// Months outside 1–12 leave the day wheel unchanged; the leap flag is passed for every
		// month but only matters for February.
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				setDayCount(31, isLeapYear(year));
				break;
			case 2:
				setDayCount(28, isLeapYear(year));
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				setDayCount(30, isLeapYear(year));
				break;
		}
	}

	private void setDayCount(int count, boolean isLeap) {
		if (isLeap && count == 28) {
			count++;
		}

		// 保持当前选中的日期，但不超过本月天数
		int index = count - 1;
		// Read before the adapter is replaced below.
		if (day.getCurrentItem() <= index) {
			index = day.getCurrentItem();
		}

		day.setAdapter(new NumericWheelAdapter(1, count, "%02d"));
		sdf = new SimpleDateFormat("dd", Locale.getDefault());
		// Until the user turns the day wheel, changing year or month resets the day to today's day
		// of the month, or to the month's last day when it has fewer.
		if (isDayChanged) {
			// Items run from 1 to count, so this resolves to index itself.
			day.setCurrentItem(Integer.parseInt(day.getAdapter().getItem(index)) - 1);
		} else {
			day.setCurrentItem(Math.min(Integer.parseInt(sdf.format(curDate)), count) - 1);
		}
	}

	private boolean isLeapYear(int year) {
		// Gregorian rule from 1582 on (1900 is not leap, 2000 is), every fourth year before; the
		// year wheel starts at 1949, so input from it only reaches the first branch.
		return year >= 1582 ? year % 4 == 0 && (year % 100 != 0 || year % 400 == 0) : year % 4 == 0;
	}

	@Override
	public void onWheelScrollStarted(WheelView wheel) {
	}

	@Override
	public void onWheelChanged(WheelView wheel) {
		if (wheel == year || wheel == month || wheel == day) {
			if (wheel == year) {
				selectedYear = year.getAdapter().getItem(year.getCurrentItem());
			} else if (wheel == month) {
				selectedMonth = month.getAdapter().getItem(month.getCurrentItem());
			}
			// A year or month change may also have moved the day wheel to fit the month's days.
			selectedDay = day.getAdapter().getItem(day.getCurrentItem());
			tvSettingInfo.setText(selectedYear + "年" + selectedMonth + "月" + selectedDay + "日姨妈来了");
			MobclickAgent.onEvent(mContext,"setting1_modify");

		}else if (wheel == cyclePicker) {
			cycleStr = cyclePicker.getAdapter().getItem(cyclePicker.getCurrentItem());
			tvSettingInfo.setText(selectedYear + "年" + selectedMonth + "月" + selectedDay + "日姨妈来了");
			tvSettingInfo.append("，周期" + cycleStr + "天");
			MobclickAgent.onEvent(mContext,"setting2_modify");

		} else if (wheel == numberPicker) {
			numberStr = numberPicker.getAdapter().getItem(numberPicker.getCurrentItem());
			tvSettingInfo.setText(selectedYear + "年" + selectedMonth + "月" + selectedDay + "日姨妈来了，周期" + cycleStr + "天");
			tvSettingInfo.append("，经期" + numberStr + "天");
			MobclickAgent.onEvent(mContext,"setting3_modify");

		}

	}
}
