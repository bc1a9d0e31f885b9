/*
 * Skip button on the verification popup: dismisses authPopup, cancels the resend timer and then
 * goes to login. It calls onFinish directly because cancel alone does not run it, and onFinish is
 * what resets the button.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 验证码界面
 */
class SkipClickListener implements OnClickListener {

	final SpalishActivity activity;

	SkipClickListener(SpalishActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public void onClick(View v) {
		activity.authPopup.dismiss();
		activity.countDownTimer.cancel();
		activity.countDownTimer.onFinish();
		activity.goToLogin();
	}

}
