/*
 * Drives RegisterActivity's verify button during the resend wait: each tick keeps it disabled and
 * shows the seconds left, and onFinish re-enables it with a retry label.
 */
package com.dalrera.jyt.activity;

import android.os.CountDownTimer;

class RegisterCountDownTimer extends CountDownTimer {
	final RegisterActivity activity;
	
	RegisterCountDownTimer(
			RegisterActivity activity, 
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		activity.verifyButton.setText("重新获取验证码");
		activity.verifyButton.setEnabled(true);
	}

	@Override
	public void onTick(long tick) {
		// tick is the milliseconds remaining, and integer division yields whole seconds, e.g.
		// 59400 shows 59.
		activity.verifyButton.setText("重新获取" + tick / 1000 + "秒");
		activity.verifyButton.setEnabled(false);
	}
}
