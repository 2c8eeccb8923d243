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
    private CheckBox mItem1;
    private CheckBox mItem2;
    private CheckBox mItem3;
    private CheckBox mItem4;
    private CheckBox mItem5;

    private int selectedState = -1;

    private SaveClickListener mSaveListener = new SaveClickListener();//事件
    private CheckListener mCheckListener = new CheckListener();

    /**
     * 点击方法设置
     */
    private void setListener() {
        mImgBack.setOnClickListener(mSaveListener);
        mTvRight.setOnClickListener(mSaveListener);
        mItem1.setOnClickListener(mCheckListener);
        mItem2.setOnClickListener(mCheckListener);
        mItem3.setOnClickListener(mCheckListener);
        mItem4.setOnClickListener(mCheckListener);
        mItem5.setOnClickListener(mCheckListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enjoy);
        initComp();
        initData();
        setListener();
    }

    private LocalDate localDate;

    /**
     * 初始化组件
     */
    private void initComp() {
        mImgBack = findViewById(R.id.imgBack);
        mTvRight = findViewById(R.id.tvRight);
        mTvDate = findViewById(R.id.tvDate);
        mRgRecord = findViewById(R.id.rgRecordEnjoy);
        mItem1 = findViewById(R.id.cbEnjoy1);
        mItem2 = findViewById(R.id.cbEnjoy2);
        mItem3 = findViewById(R.id.cbEnjoy3);
        mItem4 = findViewById(R.id.cbEnjoy4);
        mItem5 = findViewById(R.id.cbEnjoy5);
        mEtContent = findViewById(R.id.text_info_2);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        MobclickAgent.onEvent(context, "enjoy_activity");
        Intent intent = getIntent();
        localDate = (LocalDate) intent.getSerializableExtra("PICK_TIME");
        mTvDate.setText(localDate.toString("yyyy/MM/dd"));
        mItem1.setTag(0);
        mItem2.setTag(1);
        mItem3.setTag(2);
        mItem4.setTag(3);
        mItem5.setTag(4);

        XinqingModel xinqingModel = DbManager.getInstance(context).getXinqingByTime(localDate.toDate().getTime());
        if (xinqingModel != null) {
            int state = xinqingModel.stateImg;
            if (state != -1) {
                try {
                    mRgRecord.getChildAt(state).performClick();
                    // The click listeners are not attached yet.
                    selectedState = state;
                } catch (Exception e) {
                    mItem2.performClick();
                    selectedState = (int) mItem2.getTag();
                }
            }
            if (!TextUtils.isEmpty(xinqingModel.content)) {
                mEtContent.setText(xinqingModel.content);
                mEtContent.setSelection(xinqingModel.content.length());
            }
        } else {
            mItem2.performClick();
            selectedState = (int) mItem2.getTag();
        }

    }

    /**
     * 点击事件
     */
    private class SaveClickListener extends DebouncedClickListener {
        @Override
        public void onSafeClick(View v) {
            if (v == mImgBack) {
                finish();
            } else if (v == mTvRight) {
                String info = mEtContent.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);

                XinqingModel xinqingModel = new XinqingModel("", info, localDate.toDate().getTime() + "", selectedState);
                DbManager.getInstance(context).saveXinqing(xinqingModel);
                MobclickAgent.onEvent(context, "save_enjoy");
                mEtContent.setText("");
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private class CheckListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (v == mItem1 || v == mItem2 || v == mItem3 || v == mItem4 || v == mItem5) {

                CheckBox check = (CheckBox) v;
                if (!check.isChecked()) {
                    check.setChecked(false);
                    selectedState = -1;
                } else {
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
