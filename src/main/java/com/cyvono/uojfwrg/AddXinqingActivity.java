/*
 * Screen for writing one mood entry. initViews shows today's date, wires the back, save and icon
 * buttons to actionListener, and builds a popup of seven icon buttons wired to popupListener.
 * Picking an icon updates both the icon button and selectedIcon; saving stores the text with
 * selectedIcon and the current time through DbManager, then closes the screen. Both listeners are
 * field initializers, so they already exist when onCreate calls initViews.
 */
package com.cyvono.uojfwrg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.database.DbManager;
import com.cyvono.uojfwrg.custom.CenterPopupWindow;
import com.cyvono.uojfwrg.model.XinqingModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddXinqingActivity extends BaseActivity {

    private TextView dateText;
    private ImageButton iconBtn;
    private Button saveBtn;

    private CenterPopupWindow iconPopupWindow;
    private EditText contentEdit;

    /**
     * Drawable id stored with the entry; it keeps this default unless a popup choice changes it.
     */
    private int selectedIcon = R.drawable.xinqing_icon_bucuo_l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addxinqing);

        initData();
        initViews();
    }

    public String getCurrentDate() {
        // Month and day, two spaces, then four-digit year; this string is only displayed, the
        // saved entry uses its own time value.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd  yyyy");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    public void initData() {
    }

    public void initViews() {
        // Any exception during setup is swallowed, so the steps after the failing one are skipped
        // without notice.
        try {
            // 头部视图
            findViewById(R.id.addxinqing_btn_back).setOnClickListener(
                    actionListener);
            iconBtn = findViewById(R.id.addxinqing_ibtn_icon);
            iconBtn.setOnClickListener(actionListener);
            dateText = findViewById(R.id.addxinqing_text_date);
            dateText.setText(getCurrentDate());

            contentEdit = findViewById(R.id.addxinqing_edit_content);
            saveBtn = findViewById(R.id.addxinqing_btn_save);
            saveBtn.setOnClickListener(actionListener);

            // The popup fills the window in both directions; here it only gets its content, and
            // the icon button shows it later.
            iconPopupWindow = new CenterPopupWindow(activityContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_addicon, null);
            popupView.findViewById(R.id.pop_addicon_ibtn_bucuo).setOnClickListener(popupListener);
            popupView.findViewById(R.id.pop_addicon_ibtn_kaixin).setOnClickListener(popupListener);
            popupView.findViewById(R.id.pop_addicon_ibtn_kelian).setOnClickListener(popupListener);
            popupView.findViewById(R.id.pop_addicon_ibtn_nanguo).setOnClickListener(popupListener);
            popupView.findViewById(R.id.pop_addicon_ibtn_shangxin).setOnClickListener(popupListener);
            popupView.findViewById(R.id.pop_addicon_ibtn_shengqi).setOnClickListener(popupListener);
            popupView.findViewById(R.id.pop_addicon_ibtn_wugan).setOnClickListener(popupListener);
            iconPopupWindow.setContentView(popupView);
        } catch (Exception e) {

        }
    }

    View.OnClickListener actionListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Handles the back, save and icon buttons, told apart by view id.
            switch (v.getId()) {
                case R.id.addxinqing_btn_back:
                    finish();
                    break;
                case R.id.addxinqing_btn_save:
                    // The keyboard is hidden before the check, so it closes even when the
                    // empty-text toast appears.
                    hideKeyboard(contentEdit);
                    // Only a fully empty field is rejected and the screen stays open; text made
                    // only of spaces is saved as is.
                    if (contentEdit.getText().toString().equals("")) {
                        Toast.makeText(activityContext, "请输入内容!", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    } else {
                        // The first argument is an empty string; the third is the save time in
                        // epoch milliseconds written as a decimal string.
                        XinqingModel xinqingModel = new XinqingModel("", contentEdit.getText().toString(),
                                System.currentTimeMillis()+"", selectedIcon);
                        // Saved through the shared DbManager for this context before the field is
                        // cleared and the screen finishes.
                        DbManager.getInstance(activityContext).saveXinqing(xinqingModel);
                        contentEdit.setText("");
                        Toast.makeText(activityContext, "添加成功!",
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                case R.id.addxinqing_ibtn_icon:
                    try {
                        // A second tap on the icon button closes an open popup, so the button
                        // toggles it.
                        if (iconPopupWindow.isShowing()) {
                            iconPopupWindow.dismiss();
                        } else {
                            iconPopupWindow.showAsDropDown(v);
                        }
                    } catch (Exception e) {

                    }
                default:
                    break;
            }
        }
    };

    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each case sets the button background and selectedIcon to the same drawable, keeping
            // what is shown and what gets saved in step.
            switch (view.getId()) {
                case R.id.pop_addicon_ibtn_bucuo:
                    iconBtn.setBackgroundResource(R.drawable.xinqing_icon_bucuo_l);
                    selectedIcon = R.drawable.xinqing_icon_bucuo_l;
                    break;
                case R.id.pop_addicon_ibtn_kaixin:
                    iconBtn.setBackgroundResource(R.drawable.xinqing_icon_kaixin_l);
                    selectedIcon = R.drawable.xinqing_icon_kaixin_l;
                    break;
                case R.id.pop_addicon_ibtn_kelian:
                    iconBtn.setBackgroundResource(R.drawable.xinqing_icon_kelian_l);
                    selectedIcon = R.drawable.xinqing_icon_kelian_l;
                    break;
                case R.id.pop_addicon_ibtn_nanguo:
                    iconBtn.setBackgroundResource(R.drawable.xinqing_icon_nanguo_l);
                    selectedIcon = R.drawable.xinqing_icon_nanguo_l;
                    break;
                case R.id.pop_addicon_ibtn_shangxin:
                    iconBtn.setBackgroundResource(R.drawable.xinqing_icon_shangxin_l);
                    selectedIcon = R.drawable.xinqing_icon_shangxin_l;
                    break;
                case R.id.pop_addicon_ibtn_shengqi:
                    iconBtn.setBackgroundResource(R.drawable.xinqing_icon_shengqi_l);
                    selectedIcon = R.drawable.xinqing_icon_shengqi_l;
                    break;
                case R.id.pop_addicon_ibtn_wugan:
                    iconBtn.setBackgroundResource(R.drawable.xinqing_icon_wugan_l);
                    selectedIcon = R.drawable.xinqing_icon_wugan_l;
                    break;
                default:
                    break;
            }
            // Runs after every click, an unknown id included, so the popup closes once any choice
            // is made.
            iconPopupWindow.dismiss();
        }
    };

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's window token; flag 0 puts no extra conditions on hiding.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
