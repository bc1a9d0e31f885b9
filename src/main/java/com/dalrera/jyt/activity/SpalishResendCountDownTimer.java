/*
 * Drives the get-code button while the user waits to resend: each tick shows the remaining seconds
 * in orange. On finish the button turns white, reads 重新发送 and is enabled again. SkipClickListener
 * and SpalishSendCodeCallback call onFinish right after cancel to restore the button early.
 */
package com.dalrera.jyt.activity;

import android.os.CountDownTimer;

import com.dalrera.jyt.R;

/**
 * 间隔时间判定
 */
class SpalishResendCountDownTimer extends CountDownTimer {
	
	final SpalishActivity activity;

	SpalishResendCountDownTimer(SpalishActivity splashActivity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = splashActivity;
	}

	@Override
    public void onFinish() {
    	activity.getCodeButton.setTextColor(activity.getResources().
    			getColor(R.color.white));
    	activity.getCodeButton.setText("重新发送");
    	activity.getCodeButton.setEnabled(true);
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
    	activity.getCodeButton.setTextColor(activity.getResources().
    			getColor(R.color.login_orange_color));
    	// Integer division truncates the time, so 59500 ms shows as 59.
    	activity.getCodeButton.setText("重新获取"+millisUntilFinished/1000+"秒");
    }

}
