/*
 * Builds the "more" settings page. After inflation it binds each menu row, sets row visibility and
 * the password toggle from stored preference strings, and then routes every row click through one
 * debounced listener that launches the matching screen, share or rating action. The password
 * toggle stores "pwd_state" as "1" or "0". It refuses to turn on while "app_password" is empty,
 * and in that case a notice dialog offers to open password setup. Analytics events are sent for
 * the password and promotion actions.
 */
package com.cyvono.uojfwrg.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.avos.avoscloud.feedback.FeedbackAgent;
import com.cyvono.uojfwrg.AboutActivity;
import com.cyvono.uojfwrg.AdDetailActivity;
import com.cyvono.uojfwrg.CeshiActivity;
import com.cyvono.uojfwrg.MoreItemActivity;
import com.cyvono.uojfwrg.PasswordActivity;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.TeachListActivity;
import com.cyvono.uojfwrg.WebH5Activity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.h5.FortuneActivity;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.ShareUtil;
import com.umeng.analytics.MobclickAgent;

public class MoreFragment extends BaseFragment {

    /**
     * bindViews attaches tags "0" to "3" to these rows, and they are forwarded as
     * "more_item_type", so all four rows open the same screen with a different type.
     */
    private LinearLayout tabLayout1, tabLayout2, tabLayout3, tabLayout4;
    private LinearLayout nsrlLayout, ceshiLayout, teachLayout, welfareLayout, fortuneLayout,
            praiseLayout, supplyLayout, feedbackLayout, aboutLayout, privacyLayout,pwdLayout;
    private CheckBox pwdStateCheckBox;

    /**
     * One shared instance serves every row, and it tells rows apart by comparing the clicked view
     * with these fields.
     */
    private MenuClickListener itemClickListener = new MenuClickListener();
    /**
     * Holds the last notice dialog so that a new one can dismiss the old one before replacing it.
     */
    private Dialog passwordDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root element's layout params from XML are
        // not applied here.
        return inflater.inflate(R.layout.fragment_more, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews fills the fields that the next two calls dereference. refreshStatus sets the
        // checkbox before setListeners attaches its listener, so restoring the saved state neither
        // writes the preference back nor sends an event.
        bindViews();
        refreshStatus();
        setListeners();
    }


    /**
     * Reapplies stored preferences. Row 2 shows only when "action_url" is non-empty, and the nsrl
     * row shows only when "check_info" is non-empty. The checkbox is checked only when "pwd_state"
     * is exactly "1", so a missing or "0" value leaves it unchecked.
     */
    private void refreshStatus() {
        if (!TextUtils.isEmpty(SharedPrefsUtil.getString(activity, "action_url"))) {
            tabLayout2.setVisibility(View.VISIBLE);
        } else {
            tabLayout2.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(SharedPrefsUtil.getString(activity, "check_info"))) {
            nsrlLayout.setVisibility(View.GONE);
        } else {
            nsrlLayout.setVisibility(View.VISIBLE);
        }

        String passwordState = SharedPrefsUtil.getString(activity, "pwd_state");
        pwdStateCheckBox.setChecked("1".equals(passwordState));
    }

    private void bindViews() {
        tabLayout1 = (LinearLayout) findView(R.id.layout1);
        // MenuClickListener reads the tag back with toString, so every tab row needs a non-null
        // tag.
        tabLayout1.setTag("0");
        tabLayout2 = (LinearLayout) findView(R.id.layout2);
        tabLayout2.setTag("1");
        tabLayout3 = (LinearLayout) findView(R.id.layout3);
        tabLayout3.setTag("2");
        tabLayout4 = (LinearLayout) findView(R.id.layout4);
        tabLayout4.setTag("3");

        nsrlLayout = (LinearLayout) findView(R.id.layoutNsrl);
        ceshiLayout = (LinearLayout) findView(R.id.layoutCeshi);
        teachLayout = (LinearLayout) findView(R.id.layoutTeach);
        welfareLayout = (LinearLayout) findView(R.id.layoutFuli);
        fortuneLayout = (LinearLayout) findView(R.id.layoutFortune);
        praiseLayout = (LinearLayout) findView(R.id.layoutPraise);
        supplyLayout = (LinearLayout) findView(R.id.layoutSupply);
        feedbackLayout = (LinearLayout) findView(R.id.layoutFeedback);
        privacyLayout = (LinearLayout) findView(R.id.layoutPrivacy);
        aboutLayout = (LinearLayout) findView(R.id.layoutAbout);
        pwdLayout = (LinearLayout) findView(R.id.layoutPwd);
        pwdStateCheckBox = (CheckBox) findView(R.id.cbPwdState);
    }

    private void setListeners() {
        tabLayout1.setOnClickListener(itemClickListener);
        tabLayout2.setOnClickListener(itemClickListener);
        tabLayout3.setOnClickListener(itemClickListener);
        tabLayout4.setOnClickListener(itemClickListener);
        welfareLayout.setOnClickListener(itemClickListener);
        fortuneLayout.setOnClickListener(itemClickListener);
        praiseLayout.setOnClickListener(itemClickListener);
        supplyLayout.setOnClickListener(itemClickListener);
        feedbackLayout.setOnClickListener(itemClickListener);
        privacyLayout.setOnClickListener(itemClickListener);
        aboutLayout.setOnClickListener(itemClickListener);
        ceshiLayout.setOnClickListener(itemClickListener);
        nsrlLayout.setOnClickListener(itemClickListener);
        teachLayout.setOnClickListener(itemClickListener);
        pwdLayout.setOnClickListener(itemClickListener);

        // Only checkbox changes arrive here; a tap on pwdLayout is handled separately by
        // MenuClickListener.
        pwdStateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String password = SharedPrefsUtil.getString(activity, "app_password");
                if (isChecked) {
                    // Turning the lock on is refused while no password is stored.
                    if (TextUtils.isEmpty(password)) {
                        showPasswordNotice("小主还没设置密码，要去设置吗？");
                        // setChecked(false) re-enters this listener with isChecked false, so the
                        // else branch also runs, storing "0" and logging "password_close".
                        buttonView.setChecked(false);
                        return;
                    }
                    SharedPrefsUtil.putString(activity, "pwd_state", "1");
                    MobclickAgent.onEvent(activity, "password_open");
                } else {
                    SharedPrefsUtil.putString(activity, "pwd_state", "0");
                    MobclickAgent.onEvent(activity, "password_close");
                }
            }
        });
    }
    /**
     * Any earlier dialog is dismissed first, so passwordDialog holds at most one notice. Both
     * buttons dismiss the dialog; OK also opens PasswordActivity in "settings" mode, the mode used
     * when no password exists yet.
     */
    private void showPasswordNotice(String text) {
        if (passwordDialog != null){
            passwordDialog.dismiss();
            passwordDialog = null;
        }
        MobclickAgent.onEvent(activity, "notice_password");
        passwordDialog = new Dialog(activity, R.style.MyDialog);
        passwordDialog.setContentView(R.layout.view_pwd_settings_dialog);
        TextView textViewContent = passwordDialog.findViewById(R.id.tvNoticeContent);
        TextView tvPwdOK = passwordDialog.findViewById(R.id.tvSettingsOk);
        TextView tvPwdCancel = passwordDialog.findViewById(R.id.tvSettingsCancel);
        textViewContent.setText(text);

        tvPwdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "password_cancel");
                passwordDialog.dismiss();
            }
        });
        tvPwdOK.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent pwdIntent = new Intent(activity, PasswordActivity.class);
                pwdIntent.putExtra("settings_pwd","settings");
                startActivity(pwdIntent);
                passwordDialog.dismiss();
            }
        });
        // The dialog can also be closed with back, and that path does not log the cancel event.
        passwordDialog.setCancelable(true);
        // A newly built dialog is not yet showing, so this check always reaches show().
        if (!passwordDialog.isShowing()) {
            passwordDialog.show();
        }

    }

    /**
     * Compares the clicked view against each row field in turn. The first match wins, and a view
     * that matches none does nothing. Debouncing comes from DebouncedClickListener, whose
     * onSafeClick this overrides.
     */
    private class MenuClickListener extends DebouncedClickListener{

        @Override
        public void onSafeClick(View v) {
          if (v == praiseLayout){
              ShareUtil.rateApp(getActivity());
          }else if (v == supplyLayout){
              ShareUtil.share(getActivity(), "快速分享", getString(R.string.app_name), getString(R.string.app_share), null);
          }else if (v == feedbackLayout){
              // Opens the feedback thread screen, then sets the default thread's contact to a
              // fixed prefix followed by the app name.
              FeedbackAgent agent = new FeedbackAgent(activity);
              agent.startDefaultThreadActivity();
              agent.getDefaultThread()
                      .setContact("用户来自" + getResources().getString(R.string.app_name));

          }else if (v == aboutLayout){
              Intent intent = new Intent(activity,AboutActivity.class);
              startActivity(intent);
          }else if (v == privacyLayout){
              Intent intent = new Intent(activity, WebH5Activity.class);
              intent.putExtra("title","隐私政策");
              // Loads a page bundled in the app's assets instead of one from the network.
              intent.putExtra("url","file:////android_asset/privacy.htm");
              activity.startActivity(intent);
          }else if (v == welfareLayout){
              MobclickAgent.onEvent(activity, "WebH5Activity");

              Intent h5Intent = new Intent(getContext(), WebH5Activity.class);
              h5Intent.putExtra("title","福利社");
              h5Intent.putExtra("url","http://www.portal.example/fuli.html");
              getContext().startActivity(h5Intent);
          }else if (v == fortuneLayout){
              MobclickAgent.onEvent(activity, "fortune");
              Intent h5Intent = new Intent(activity, FortuneActivity.class);
              h5Intent.putExtra("url","http://www.portal.example/yunshi.html");
              activity.startActivity(h5Intent);
          }else if (v == tabLayout1 || v == tabLayout2 || v == tabLayout3 || v == tabLayout4){
              Intent intent = new Intent(activity, MoreItemActivity.class);
              intent.putExtra("more_item_type",v.getTag().toString());
              activity.startActivity(intent);
          }else if (v == ceshiLayout){
              Intent intent = new Intent(activity, CeshiActivity.class);
              startActivity(intent);
          }else if (v == pwdLayout){
              String password = SharedPrefsUtil.getString(activity, "app_password");
              if (TextUtils.isEmpty(password)){
                  showPasswordNotice("小主还没设置密码，要去设置吗？");
              }else{
                  Intent pwdIntent = new Intent(activity, PasswordActivity.class);
                  pwdIntent.putExtra("settings_pwd","modify");
                  startActivity(pwdIntent);
              }

          }else if (v == teachLayout){
              Intent intent = new Intent(activity, TeachListActivity.class);
              startActivity(intent);

          }else if (v == nsrlLayout){
              // Logs the ad event before opening AdDetailActivity with AD_TAG "1".
              MobclickAgent.onEvent(activity, "nsjz_ad");
              Intent ntIntent = new Intent(activity, AdDetailActivity.class);
              ntIntent.putExtra("AD_TAG", "1");
              activity.startActivity(ntIntent);
          }

        }
    }
}
