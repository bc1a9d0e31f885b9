/*
 * Handles the server reply to an SMS code request for BasicallyInformationActivity. Any result
 * other than "1" shows the server's message in a short toast and ends the activity's countdown.
 */
package com.dalrera.jyt.activity;

import android.widget.Toast;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

class BasicallyInfoSmsResultCallback implements ResultCallback {
	final BasicallyInformationActivity activity;
	
	BasicallyInfoSmsResultCallback(BasicallyInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		if (!"1".equals(result.getResult())) {
			Toast.makeText(activity.getBaseContext(), "发送失败，" + result.getInfo(), Toast.LENGTH_SHORT).show();
			// CountDownTimer.cancel() does not call onFinish, so it is called by hand to put the
			// countdown UI into its finished state at once.
			activity.countDownTimer.cancel();
			activity.countDownTimer.onFinish();
		}
	}
}
