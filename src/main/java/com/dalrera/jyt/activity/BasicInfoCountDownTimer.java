/*
 * Runs the resend countdown on the activity's verifyButton: each tick shows the whole seconds
 * left, and the finish restores the resend text.
 */
package com.dalrera.jyt.activity;

import android.os.CountDownTimer;

/**
 * 验证码时间控制
 */
class BasicInfoCountDownTimer extends CountDownTimer{

	final BasicallyInformationActivity activity;
	
	BasicInfoCountDownTimer(BasicallyInformationActivity basicallyInformationActivity, 
			long millisInFuture, long countDownInterval) {
		// millisInFuture is the total wait and countDownInterval the tick spacing, both in
		// milliseconds.
		super(millisInFuture, countDownInterval);
		activity = basicallyInformationActivity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Example: 30500 ms left shows 30.
		activity.verifyButton.setText("重新获取"
				+ millisUntilFinished / 1000L + "秒");
		// Disabled on every tick; only onFinish enables it again.
		activity.verifyButton.setEnabled(false);
	}

	@Override
	public void onFinish() {   
		activity.verifyButton.setText("重新获取验证码");
		activity.verifyButton.setEnabled(true);
	}
}
