/*
 * Requests a verification code for the logged-in user's phone from "freight.sendMsg". It starts
 * the resend countdown and disables the button before sending, so the request cannot go out twice
 * while it waits.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.dalrera.jyt.net.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取验证码
 */
class SpalishSendCodeClickListener implements OnClickListener {

	final SpalishActivity activity;

	SpalishSendCodeClickListener(SpalishActivity authActivity) {
		activity = authActivity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.userInfo.getTel();
		// Only an exactly empty phone is refused; a null tel passes this check.
		if ("".equals(phone)) {
			Toast.makeText(activity.getBaseContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// The button stays disabled until the timer's onFinish runs, either when the countdown
			// ends or early through SpalishSendCodeCallback on failure.
			activity.countDownTimer.start();
			activity.getCodeButton.setEnabled(false);
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("userId", activity.userInfo.getUserId());
			// A silent send; only failures are reported, through SpalishSendCodeCallback.
			HttpUtil.sendAsyncSilent(activity.getBaseContext(),
					"freight.sendMsg", params,
					new SpalishSendCodeCallback(this));
		}
	}
}
