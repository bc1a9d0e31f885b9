/*
 * Reacts only to a failed code send: on result "2" it toasts the reason and ends the countdown
 * early so the button can be used again.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

/**
 * 加载验证码处理
 */
class SpalishSendCodeCallback implements ResultCallback {
	
	final SpalishSendCodeClickListener parent;

	SpalishSendCodeCallback(SpalishSendCodeClickListener sendCodeClickListener) {
		parent = sendCodeClickListener;
	}

	@Override
	public void onResult(HttpResult result) {
		// Any other result, including "1", does nothing here, and the countdown runs to its normal
		// end.
		if ("2".equals(result.getResult())) {
			AppUtil.showToast(parent.activity, "发送失败，"+result.getInfo());
			parent.activity.countDownTimer.cancel();
			parent.activity.countDownTimer.onFinish();
		}
	}
}
