/*
 * Lets the user pick a last-period start date, a period length and a cycle length, then saves them
 * into the "jalvino" preferences and finishes with RESULT_OK. Picking a date opens the
 * period-length picker, and picking a period length opens the cycle-length picker 200 ms later, so
 * one tap on the first row walks through all three choices. The choices live in fields until the
 * save button writes them, and the back button finishes without saving.
 */
package com.cyvono.uojfwrg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.quavatra.starts.view.datepicker.OnItemClickListener;
import com.quavatra.starts.view.datepicker.UIDatePicker;
import com.quavatra.starts.view.datepicker.UIPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.LocalDate;

public class First1Activity extends BaseActivity {
    private TextView first_text_yuejingqi;
    private TextView first_text_yuejingtian;
    private TextView first_text_yuejingzhou;
    private Button first_btn_save;
    /**
     * Defaults saved as-is if the user never opens a picker: periodLength comes from the 3–14
     * list, cycleLength from the 15–40 list.
     */
    private int periodLength = 6;
    private int cycleLength = 28;
    private Calendar calendar;
    /** The picked date as FirstActivity stores "time" (month one-based); null until a pick. */
    private String pickedTime;

    /**
     * Created on the first tap of the date row and kept for the activity's life, so its select
     * listener is installed only once.
     */
    private UIDatePicker mPickerDialog;
    /**
     * Rebuilt for each list pick: showPicker creates it when null, and its select listener sets it
     * back to null after dismissing it.
     */
    private UIPickerView mPickerViewDialog;
    /**
     * Created with the activity on the main thread, so runnables posted to it run there after the
     * current click handling returns.
     */
    private Handler mHandler = new Handler();
    /**
     * Wheel positions of the last pick; both are overwritten from the wheel before they are used
     * to index a list.
     */
    private int cycleLengthIndex = 0;
    private int periodLengthIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first1);
        // Kept in step with the picked date, but the save path stores pickedTime rather than
        // reading this calendar.
        calendar = Calendar.getInstance(Locale.CHINA);
        initViews();
    }

    private void initViews() {
        first_text_yuejingqi = findViewById(R.id.first_text_yuejingqi);
        first_text_yuejingtian = findViewById(R.id.first_text_yuejingtian);
        first_text_yuejingzhou = findViewById(R.id.first_text_yuejingzhou);
        findViewById(R.id.rl_dialog_one).setOnClickListener(clickListener);
        findViewById(R.id.rl_dialog_two).setOnClickListener(clickListener);
        findViewById(R.id.rl_dialog_three).setOnClickListener(clickListener);
        findViewById(R.id.first_btn_back).setOnClickListener(clickListener);
        first_btn_save = findViewById(R.id.first_btn_save);
        first_btn_save.setOnClickListener(clickListener);
        Calendar c = Calendar.getInstance();
        // Today's date is only the initial label: pickedTime stays null, so saving without a pick
        // writes no "time" key.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        first_text_yuejingqi.setText(today);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_dialog_one:
                    if (mPickerDialog == null) {
                        mPickerDialog = new UIDatePicker(First1Activity.this);
                        mPickerDialog.setOnPickerSelectListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // The picker's month is treated as one-based: one is taken off for
                                // Calendar's zero-based MONTH and added back for the string and
                                // the LocalDate.
                                int year = Integer.parseInt(mPickerDialog.getYear());
                                int month = Integer.parseInt(mPickerDialog.getMonth()) - 1;
                                int day = Integer.parseInt(mPickerDialog.getDay());

                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month);
                                calendar.set(Calendar.DAY_OF_MONTH, day);
                                // Built without zero padding, e.g. 2024-3-5, while the label below
                                // is padded by LocalDate to 2024-03-05.
                                pickedTime = year + "-" + (month + 1) + "-" + day;

                                LocalDate localDate = new LocalDate(year, month + 1, day);
                                first_text_yuejingqi.setText(localDate.toString("yyyy-MM-dd"));
                                // Chains straight into the period-length picker, whose own pick
                                // then chains into the cycle picker.
                                findViewById(R.id.rl_dialog_two).performClick();
                            }
                        });
                    }
                    mPickerDialog.showPicker();
                    break;
                case R.id.rl_dialog_two:
                    String[] periodDayStr = new String[]{"3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14"};
                    showPicker(1, periodDayStr);
                    break;
                case R.id.rl_dialog_three:
                    // Index 13 here is "28", the same as the default cycleLength.
                    String[] cycleDayStr = new String[]{"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40"};
                    showPicker(0, cycleDayStr);
                    break;
                case R.id.first_btn_save:
                    // Only the keys below are written; the editor is not cleared, so other keys
                    // already in "jalvino", including an earlier "time", are kept.
                    SharedPreferences prefs = getSharedPreferences("jalvino", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    prefs.getString("key", "");
                    editor.putString("secondtime", "");
                    editor.putInt("num", periodLength);
                    editor.putInt("re", cycleLength);
                    editor.putString("key", "3");
                    if (pickedTime != null) {
                        editor.putString("time", pickedTime);
                    }
                    // commit writes synchronously, so the values are stored before RESULT_OK is
                    // set and the activity finishes.
                    editor.commit();
                    setResult(RESULT_OK);
                    finish();
                    break;
                case R.id.first_btn_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * type 0 fills cycleLength from the 15–40 list; type 1 fills periodLength from the 3–14 list
     * and then opens the type 0 picker.
     */
    private void showPicker(final int type, final String[] arrDay) {
        // A new view is needed here whenever the select listener below has nulled the field after
        // the previous pick.
        if (mPickerViewDialog == null) {
            mPickerViewDialog = new UIPickerView(First1Activity.this);
        }
        mPickerViewDialog.setWheelValue(arrDay);
        // Each call starts the wheel at a fixed item, 13 ("28") for cycles or 2 ("5") for period
        // days, not at the previous pick; the index fields set here are replaced on select.
        if (type == 0) {
            mPickerViewDialog.setCurrentItem(13);
            mPickerViewDialog.setTitle("选择月期周期");
            cycleLengthIndex = 2;
        } else if (type == 1) {
            mPickerViewDialog.setCurrentItem(2);
            mPickerViewDialog.setTitle("选择经期时间");
            periodLengthIndex = 13;
        }
        // The listener captures type and arrDay, so each call installs a listener matching the
        // list it just showed.
        mPickerViewDialog.setOnPickerSelectListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (type == 0) {
                    cycleLengthIndex = mPickerViewDialog.getCurrentItem();
                } else if (type == 1) {
                    periodLengthIndex = mPickerViewDialog.getCurrentItem();
                }

                if (type == 0) {
                    first_text_yuejingzhou.setText(arrDay[cycleLengthIndex]);
                    cycleLength = Integer.parseInt(arrDay[cycleLengthIndex]);
                } else if (type == 1) {
                    first_text_yuejingtian.setText(arrDay[periodLengthIndex]);
                    periodLength = Integer.parseInt(arrDay[periodLengthIndex]);
                    // Posted rather than run at once, so the cycle picker opens after this one is
                    // dismissed and the field is nulled, and it gets a new UIPickerView.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.rl_dialog_three).performClick();
                        }
                    }, 200);
                }

                mPickerViewDialog.dismissPicker();
                // Forces the next showPicker, including the delayed one above, to build a fresh
                // picker view.
                mPickerViewDialog = null;
            }
        });
        mPickerViewDialog.showPicker();
    }
}
