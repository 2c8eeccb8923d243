/*
 * Shows the privacy consent screen, which has a text with two fixed ranges that open bundled HTML
 * pages, an accept button and an exit link. Creating the screen also starts an asynchronous
 * download of a per-version JSON config, and the first matching entry is copied into shared
 * preferences for other screens to read. Accepting stores an agreement flag, starts FirstActivity
 * and finishes this screen. Declining opens a non-cancelable confirm dialog, and its exit choice
 * finishes the activity. The back key is not passed to the default handling.
 */
package com.cyvono.uojfwrg;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.umeng.analytics.MobclickAgent;
import common.net.http.HttpClientUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class PrivacyActivity extends BaseActivity {

    private TextView privacyText;
    private Button okButton;
    private TextView exitText;

    /**
     * Kept so that a repeated tap on exit dismisses the earlier dialog before a new one is built.
     */
    private Dialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // On Lollipop and later the translucent bars are dropped, the content is laid out behind
        // the status bar, and the status bar is drawn transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The views must be bound first, because setupPrivacyText and bindListener both read these
        // fields.
        bindViews();

        setupPrivacyText();

        bindListener();
    }

    private void bindListener() {
        okButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(context,"privacy_ok");
                // The "agreement" key set to "success" records consent. finish() removes this
                // screen from the back stack once FirstActivity has been started.
                SharedPrefsUtil.putString(context,"agreement","success");
                Intent intent = new Intent(context,FirstActivity.class);
                startActivity(intent);
                finish();
            }
        });

        exitText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(context,"privacy_exit");
                // Exit does not happen here; the dialog asks the user to confirm first.
                showExitDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the back key from reaching the default
        // handling. Every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears seven ad-related keys first, so any of them that the matching entry leaves out or
     * rejects ends up empty rather than keeping a value from an earlier run. Keys such as
     * tou_appid, action_url, jump_level and check_info are not cleared here. They keep their old
     * value unless the matching entry supplies a new one.
     */
    private void fetchAdConfig() {
        SharedPrefsUtil.putString(context,"tou_splash","");
        SharedPrefsUtil.putString(context,"gdt_splash","");
        SharedPrefsUtil.putString(context,"gdt_banner","");
        SharedPrefsUtil.putString(context,"tou_banner","");
        SharedPrefsUtil.putString(context,"web_ad","");
        SharedPrefsUtil.putString(context,"self_splash","");
        SharedPrefsUtil.putString(context,"praise","");
        // The file name is built from GlobalState.versionName, so each app version reads its own
        // config. The handler runs after onCreate has returned.
        HttpClientUtil.get("https://conf.app-config.example/app/android/com.jalvino.biyun/check_"+GlobalState.versionName+".txt",new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded with the platform default charset. It must be a JSON
                    // array of objects, each with string fields "version" and "channel". If either
                    // field is missing, getString throws and the catch below stops processing.
                    String result = new String(responseBody);

                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String version = object.getString("version");
                        String channel = object.getString("channel");
                        // Only the first entry whose version equals GlobalState.versionName is
                        // applied, because of the break below.
                        if (GlobalState.versionName.equals(version)) {
                            // check_info and self_splash are written only when the channel string
                            // contains GlobalState.imagePath as a substring. For example, channel
                            // "a,b" with imagePath "b" matches.
                            if (channel.contains(GlobalState.imagePath)) {
                                SharedPrefsUtil.putString(context,"check_info",channel);
                                if (object.has("self_splash") && !TextUtils.isEmpty(object.getString("self_splash"))){
                                    SharedPrefsUtil.putString(context,"self_splash",object.getString("self_splash"));
                                }
                            }
                            // The two splash values are copied as given, even when empty. The
                            // banner and web_ad values are kept only if they contain imagePath.
                            if (object.has("tou_splash")) {
                                SharedPrefsUtil.putString(context,"tou_splash",object.getString("tou_splash"));
                            }
                            if (object.has("gdt_splash")) {
                                SharedPrefsUtil.putString(context,"gdt_splash",object.getString("gdt_splash"));
                            }
                            if (object.has("gdt_banner") && object.getString("gdt_banner").contains(GlobalState.imagePath)) {
                                SharedPrefsUtil.putString(context,"gdt_banner",object.getString("gdt_banner"));
                            }
                            if (object.has("tou_banner") && object.getString("tou_banner").contains(GlobalState.imagePath)) {
                                SharedPrefsUtil.putString(context,"tou_banner",object.getString("tou_banner"));
                            }
                            // These keys are written only for non-empty values, so an empty value
                            // in the config leaves the stored one unchanged.
                            if (object.has("tou_appid") && !TextUtils.isEmpty(object.getString("tou_appid"))) {
                                SharedPrefsUtil.putString(context,"tou_appid",object.getString("tou_appid"));
                            }
                            if (object.has("tou_splash_id") && !TextUtils.isEmpty(object.getString("tou_splash_id"))) {
                                SharedPrefsUtil.putString(context,"tou_splash_id",object.getString("tou_splash_id"));
                            }
                            if (object.has("tou_banner_id") && !TextUtils.isEmpty(object.getString("tou_banner_id"))) {
                                SharedPrefsUtil.putString(context,"tou_banner_id",object.getString("tou_banner_id"));
                            }
                            if (object.has("action_url") && !TextUtils.isEmpty(object.getString("action_url"))) {
                                SharedPrefsUtil.putString(context,"action_url",object.getString("action_url"));
                            }
                            if (object.has("action_config") && !TextUtils.isEmpty(object.getString("action_config"))) {
                                SharedPrefsUtil.putString(context,"action_config",object.getString("action_config"));
                            }
                            if (object.has("web_ad") && object.getString("web_ad").contains(GlobalState.imagePath)) {
                                SharedPrefsUtil.putString(context,"web_ad",object.getString("web_ad"));
                            }
                            if (object.has("jump_level") && !TextUtils.isEmpty(object.getString("jump_level"))) {
                                SharedPrefsUtil.putString(context,"jump_level",object.getString("jump_level"));
                            }

                            if (object.has("praise") && !TextUtils.isEmpty(object.getString("praise"))) {
                                SharedPrefsUtil.putString(context,"praise",object.getString("praise"));
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A parse error part-way through leaves the keys written so far in place, and
                    // the rest stay cleared.
                    e.printStackTrace();
                }
            }

            // Nothing is written on failure, so the keys cleared above stay empty until a later
            // successful download.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {

            }
        });

    }
    private void setupPrivacyText() {
        // The config download starts every time this activity is created, before the text is
        // built.
        fetchAdConfig();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A transparent highlight hides the pressed-state background of the clickable ranges.
        privacyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        spannableStringBuilder.append(getResources().getString(R.string.privacy1));
        // The span offsets are fixed character positions in R.string.privacy1, so editing that
        // string means moving the offsets as well. An end past the string length makes setSpan
        // throw.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebH5Activity.class);
                intent.putExtra("title","隐私政策");
                // Opens the bundled asset privacy.htm in WebH5Activity and passes the title to
                // show with it.
                intent.putExtra("url", "file:////android_asset/" + "privacy.htm");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline from the link text. Because super is not called, the link
                // color comes from the ForegroundColorSpan set below.
                ds.setUnderlineText(false);
            }
        },37,43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebH5Activity.class);
                intent.putExtra("title","用户使用协议");
                intent.putExtra("url", "file:////android_asset/" + "protocol.htm");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        },44,52,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each color span must cover the same offsets as its clickable span; otherwise the colored
        // text and the tappable text no longer line up.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9fc2")),37,43,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9fc2")),44,52,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps to the ClickableSpans; without it, onClick is never
        // called.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spannableStringBuilder);
    }

    private void bindViews() {
        privacyText = findViewById(R.id.tvPrivacy);
        okButton = findViewById(R.id.btnOk);
        exitText = findViewById(R.id.tvExit);
    }


    /**
     * Builds a new dialog on each call and dismisses any earlier one first, so no more than one is
     * shown at a time.
     */
    private void showExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        exitDialog = new Dialog(this, R.style.MyDialog);
        exitDialog.setContentView(R.layout.view_notice_dialog);
        TextView contentText = exitDialog.findViewById(R.id.tvNoticeContent);
        TextView stayView = exitDialog.findViewById(R.id.tvSettingsOk);
        TextView exitView = exitDialog.findViewById(R.id.tvSettingsCancel);

        // append adds this message after any text the dialog layout already puts in
        // tvNoticeContent.
        contentText.append("若您不同意《隐私政策》和《用户使用协议》，将无法使用我们的产品和服务，并将退出应用。");

        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"privacy_exit_again");
                // The dialog is dismissed before finish(), so it is not left attached to a
                // finishing activity.
                exitDialog.dismiss();
                finish();
            }
        });

        stayView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                MobclickAgent.onEvent(context,"privacy_cancel");
                exitDialog.dismiss();
            }
        });

        // Because the dialog is not cancelable, the back key and taps outside do not close it; the
        // user has to pick one of the two buttons.
        exitDialog.setCancelable(false);
        // The isFinishing check keeps the dialog from being shown on an activity that is already
        // closing.
        if (!exitDialog.isShowing() && !isFinishing()) {
            exitDialog.show();
        }
    }
}
