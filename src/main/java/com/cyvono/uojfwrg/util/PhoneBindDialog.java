/*
 * A lazily built singleton that keeps one dialog at a time: showBindDialog dismisses any earlier
 * dialog, clears the stored phone and digest, and builds fresh views. Tapping send hands the
 * number to VerifyCodeSender, and the answer, back on the main thread, goes to onSendResult, which
 * stores the number and digest on success. Tapping OK hashes mobile + code through Md5Util and
 * compares the result with the stored digest, so the check needs no further request.
 */
package com.cyvono.uojfwrg.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvono.uojfwrg.App;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.api.Md5Util;
import com.cyvono.uojfwrg.api.VerifyCodeSender;

import org.json.JSONObject;

/**
 * Forgot-PIN: the user enters a phone number, gets a code sent to it through VerifyCodeSender and
 * enters that code; a right code closes the dialog and calls the callback with the phone number.
 * The service answers {"status":"success","digest":md5(mobile+code)} or
 * {"status":"fail","msg":...}; the code itself goes only to the phone.
 */
public class PhoneBindDialog {
    private static PhoneBindDialog instance;

    private Dialog dialog;
    /**
     * Set only by a successful send and cleared on every show, so a digest from an earlier dialog
     * cannot pass a new one.
     */
    private String sentMobile;
    private String codeDigest;

    public static PhoneBindDialog getInstance() {
        if (instance == null) {
            instance = new PhoneBindDialog();
        }
        return instance;
    }

    public void showBindDialog(final Activity activity, final ResultCallback callback) {
        if (dialog != null) {
            dialog.dismiss();
        }
        sentMobile = null;
        codeDigest = null;
        dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.view_phone_bind_dialog);
        final EditText phoneEdit = dialog.findViewById(R.id.etBindPhone);
        final EditText codeEdit = dialog.findViewById(R.id.etBindCode);
        final TextView sendView = dialog.findViewById(R.id.tvSendCode);
        final TextView msgView = dialog.findViewById(R.id.tvBindMsg);

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mobile = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    msgView.setText("请输入手机号");
                    return;
                }
                // Disabled while a request is out so repeated taps send nothing more; the callback
                // re-enables it whatever the answer.
                sendView.setEnabled(false);
                msgView.setText("正在发送验证码...");
                VerifyCodeSender.sendVerifyCode(mobile, new ResultCallback() {
                    @Override
                    public void onResult(final Object result) {
                        App.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                sendView.setEnabled(true);
                                // String.valueOf turns a null result into "null", which is not a
                                // JSON object, so it ends as the network message.
                                onSendResult(mobile, String.valueOf(result), msgView);
                            }
                        });
                    }
                });
            }
        });

        dialog.findViewById(R.id.tvBindOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // The number must match the one the code went to: sending to A and then editing
                // the field to B asks for a new code.
                if (codeDigest == null || !mobile.equals(sentMobile)) {
                    msgView.setText("请先获取验证码");
                } else if (!codeDigest.equals(Md5Util.md5(mobile + code))) {
                    msgView.setText("验证码错误");
                } else {
                    dialog.dismiss();
                    callback.onResult(mobile);
                }
            }
        });

        dialog.findViewById(R.id.tvBindCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // No dialog is shown for a finishing activity; it is still kept in the field and dismissed
        // by the next show.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private void onSendResult(String mobile, String body, TextView msgView) {
        try {
            JSONObject json = new JSONObject(body);
            if ("success".equals(json.optString("status"))) {
                sentMobile = mobile;
                codeDigest = json.getString("digest");
                msgView.setText("验证码已发送");
            } else {
                msgView.setText(json.optString("msg", "发送失败，请重试"));
            }
        } catch (Exception e) {
            msgView.setText("发送失败，请检查网络");
        }
    }
}
