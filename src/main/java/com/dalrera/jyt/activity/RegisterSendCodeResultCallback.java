/*
 * On "1" starts the countdown that keeps the resend button locked. On failure it toasts the server
 * info, re-enables the button and clears the phone number field.
 */
package com.dalrera.jyt.activity;

import android.widget.Toast;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

class RegisterSendCodeResultCallback implements ResultCallback {
	final RegisterActivity activity;
	
	RegisterSendCodeResultCallback(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			activity.countDownTimer.start();
		} else {
			Toast.makeText(
					activity, 
					"发送失败，" + result.getInfo(), Toast.LENGTH_SHORT).show();
			// Re-enabled here because no countdown runs on failure to do it in onFinish.
			activity.verifyButton.setEnabled(true);
			activity.phoneNum.setText("");
		}
	}
}
