/*
 * Lets the user record a mood and a note for one day and save them. onCreate must run initComp,
 * then initData, then setListener. initData reads the day passed under PICK_TIME, loads any saved
 * record for that day and pre-checks the matching mood box, and only then are the listeners
 * attached. The five check boxes act as a single-choice group whose index lives in selectedState,
 * with -1 meaning none. CheckListener keeps that field in step with taps, and SaveClickListener
 * writes it with the trimmed note through DbManager before finishing with RESULT_OK.
 */
package com.cyvono.uojfwrg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.database.DbManager;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.model.XinqingModel;
import com.umeng.analytics.MobclickAgent;

import org.joda.time.LocalDate;

public class EnjoyActivity extends BaseActivity {

    private ImageView mImgBack;//返回键
    private TextView mTvRight;
    private TextView mTvDate;
    private LinearLayout mRgRecord;
    private EditText mEtContent;
    private CheckBox mCbVeryHappy;
    private CheckBox mCbGood;
    private CheckBox mCbSoSo;
    private CheckBox mCbSad;
    private CheckBox mCbIrritable;

    /**
     * Index of the chosen mood, equal to the chosen box's tag and to its child position in
     * mRgRecord; -1 means nothing is chosen, and -1 is also what gets saved in that case.
     */
    private int selectedState = -1;

    /**
     * One listener serves both the back image and the save text; onSafeClick tells them apart by
     * comparing view identity.
     */
    private SaveClickListener mSaveListener = new SaveClickListener();//事件
    private CheckListener mCheckListener = new CheckListener();

    /**
     * 点击方法设置
     */
    private void setListener() {
        mImgBack.setOnClickListener(mSaveListener);
        mTvRight.setOnClickListener(mSaveListener);
        mCbVeryHappy.setOnClickListener(mCheckListener);
        mCbGood.setOnClickListener(mCheckListener);
        mCbSoSo.setOnClickListener(mCheckListener);
        mCbSad.setOnClickListener(mCheckListener);
        mCbIrritable.setOnClickListener(mCheckListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enjoy);
        initComp();
        initData();
        setListener();
    }

    /**
     * Day being recorded, read from the intent in initData; its start-of-day millisecond timestamp
     * is the key used both to load and to save the record.
     */
    private LocalDate localDate;

    /**
     * 初始化组件
     */
    private void initComp() {
        mImgBack = findViewById(R.id.imgBack);
        mTvRight = findViewById(R.id.tvRight);
        mTvDate = findViewById(R.id.tvDate);
        mRgRecord = findViewById(R.id.rgRecordEnjoy);
        mCbVeryHappy = findViewById(R.id.cbEnjoy1);
        mCbGood = findViewById(R.id.cbEnjoy2);
        mCbSoSo = findViewById(R.id.cbEnjoy3);
        mCbSad = findViewById(R.id.cbEnjoy4);
        mCbIrritable = findViewById(R.id.cbEnjoy5);
        mEtContent = findViewById(R.id.text_info_2);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        MobclickAgent.onEvent(context, "enjoy_activity");
        Intent intent = getIntent();
        // The caller must put a LocalDate under PICK_TIME; without it localDate is null and the
        // next line throws.
        localDate = (LocalDate) intent.getSerializableExtra("PICK_TIME");
        mTvDate.setText(localDate.toString("yyyy/MM/dd"));
        // Tags 0 to 4 must match each box's child position in mRgRecord, because a saved state is
        // restored through getChildAt(state) and saved from the tag.
        mCbVeryHappy.setTag(0);
        mCbGood.setTag(1);
        mCbSoSo.setTag(2);
        mCbSad.setTag(3);
        mCbIrritable.setTag(4);

        // Looks up the record stored under the day's start-of-day timestamp, the same value
        // SaveClickListener writes as a string.
        XinqingModel xinqingModel = DbManager.getInstance(context).getXinqingByTime(localDate.toDate().getTime());
        if (xinqingModel != null) {
            int state = xinqingModel.stateImg;
            if (state != -1) {
                try {
                    // performClick checks the box, since none is checked yet. A stored state
                    // outside 0..4, for example 7, makes getChildAt return null and the call
                    // throw, so the catch falls back to the second box with state 1.
                    mRgRecord.getChildAt(state).performClick();
                    // The click listeners are not attached yet.
                    selectedState = state;
                } catch (Exception e) {
                    mCbGood.performClick();
                    selectedState = (int) mCbGood.getTag();
                }
            }
            if (!TextUtils.isEmpty(xinqingModel.content)) {
                mEtContent.setText(xinqingModel.content);
                // Moves the cursor to the end of the restored text, so typing continues after it.
                mEtContent.setSelection(xinqingModel.content.length());
            }
        } else {
            // With no record for the day, the second box (tag 1) is preselected.
            mCbGood.performClick();
            selectedState = (int) mCbGood.getTag();
        }

    }

    /**
     * 点击事件
     */
    private class SaveClickListener extends DebouncedClickListener {
        @Override
        public void onSafeClick(View v) {
            if (v == mImgBack) {
                // Back leaves without saving and without setting a result.
                finish();
            } else if (v == mTvRight) {
                String info = mEtContent.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the activity closes.
                imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);

                // The record carries an empty first argument, the trimmed note, the day's
                // timestamp as a string and the current mood index, which may be -1.
                XinqingModel xinqingModel = new XinqingModel("", info, localDate.toDate().getTime() + "", selectedState);
                DbManager.getInstance(context).saveXinqing(xinqingModel);
                MobclickAgent.onEvent(context, "save_enjoy");
                mEtContent.setText("");
                // RESULT_OK tells the caller that a record was written.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private class CheckListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (v == mCbVeryHappy || v == mCbGood || v == mCbSoSo || v == mCbSad || v == mCbIrritable) {

                CheckBox check = (CheckBox) v;
                // The box has already toggled itself by the time onClick runs, so unchecked here
                // means the user tapped the chosen box again, which clears the choice.
                if (!check.isChecked()) {
                    check.setChecked(false);
                    selectedState = -1;
                } else {
                    // Unchecks every child, which requires every child of mRgRecord to be a
                    // CheckBox, then rechecks the tapped one so exactly one stays checked.
                    for (int i = 0; i < mRgRecord.getChildCount(); i++) {
                        CheckBox checkBox = (CheckBox) mRgRecord.getChildAt(i);
                        checkBox.setChecked(false);
                    }
                    check.setChecked(true);
                    selectedState = (int) v.getTag();
                }

            }
        }
    }
}
