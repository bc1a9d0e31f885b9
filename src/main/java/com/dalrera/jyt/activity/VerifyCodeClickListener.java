/*
 * Checks the verification code and new phone number typed on the modify phone screen, then asks
 * the server to verify the code. When the server accepts it, VerifyCodeCallback goes on to submit
 * the phone change.
 */
package com.dalrera.jyt.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

class VerifyCodeClickListener implements View.OnClickListener {

    final ModifyPhoneActivity activity;

    VerifyCodeClickListener(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Checks run in order: empty code, empty phone, then AppUtil.isValidMobile; the first
        // failing check shows its toast and nothing is sent.
        if ("".equals(activity.verifyEdit.getText().toString())) {
            Toast.makeText(activity.context, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if ("".equals(activity.phoneEdit.getText().toString())) {
            Toast.makeText(activity.context, R.string.hint_new_user_phone, Toast.LENGTH_SHORT).show();
        } else if (!AppUtil.isValidMobile(activity.phoneEdit.getText().toString())) {
            Toast.makeText(activity.context, "输入的手机号码无效，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            // rootView has to be set before the request, since VerifyCodeCallback reads it to call
            // submitPhone.
            activity.rootView = view;
            Map<String, String> data = new HashMap<>();
            // The code is checked against the stored phone, the number SendCodeClickListener sent
            // the SMS to, while the typed number is only validated here.
            data.put("phone", activity.user.getPhone());
            data.put("code", activity.verifyEdit.getText().toString());
            HttpUtil.sendAsyncSilent(activity, "freight.verifyCode", data, new VerifyCodeCallback(this));
        }
    }
}
