/*
 * Timeout for an upload animation, with an empty onTick. When the countdown ends while pbAnimation
 * is still visible, it calls upLoadFail and shows a failure toast.
 */
package com.dalrera.jyt.view;

import android.os.CountDownTimer;
import android.view.View;

import com.dalrera.jyt.util.AppUtil;

class UploadCountDownTimer extends CountDownTimer {
	final AnimationView animationView;

	UploadCountDownTimer(AnimationView animationView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.animationView = animationView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// A progress bar that is still visible at the deadline is taken to mean the upload never
		// finished. A hidden bar leaves the view untouched.
		if (animationView.pbAnimation.getVisibility() == View.VISIBLE) {
			animationView.upLoadFail();
			AppUtil.showToast(animationView.getContext(), "上传失败");
		}
	}
}
