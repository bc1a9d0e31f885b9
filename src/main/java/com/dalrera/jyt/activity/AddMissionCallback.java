/*
 * Reacts to the server reply for publishing a waybill from AddMissionActivity, either closing the
 * screen with RESULT_OK or showing the server's failure message.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class AddMissionCallback implements ResultCallback {
final AddMissionActivity activity;
	
	AddMissionCallback(AddMissionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(HttpResult result) {
		// Only the exact string "1" counts as success; any other code, null included, shows the
		// info text instead.
		if ("1".equals(result.getResult())) {
			AppUtil.showToast(this.activity, "运单发布成功！");
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK, intent);
			// Two broadcasts, myOrderDeal then myOrderFinish, go out with no extras before finish
			// is called.
			Intent intent1 = new Intent("myOrderDeal");
			activity.sendBroadcast(intent1);
			Intent intent2 = new Intent("myOrderFinish");
			activity.sendBroadcast(intent2);
			activity.finish();
		} else {
			AppUtil.showToast(this.activity, result.getInfo());
		}
		
	}

}
