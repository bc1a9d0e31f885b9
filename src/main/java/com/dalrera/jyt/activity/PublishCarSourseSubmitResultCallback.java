/*
 * Handles the reply to publishing a truck listing. On "1" it toasts success, returns origin,
 * destination and truck type to the caller with RESULT_OK, broadcasts referchCS and referchMyCS so
 * listeners can reload, and finishes. Otherwise it shows the server message in an alert.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class PublishCarSourseSubmitResultCallback implements ResultCallback {
	final PublishCarSourseActivity activity;
	
	PublishCarSourseSubmitResultCallback(PublishCarSourseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				AppUtil.showToast(activity, "发布成功");
				// 返回上一页面并将数据返回
				Intent intent = new Intent();
				intent.putExtra("from", activity.originCity);
				intent.putExtra("sto", activity.destCity);
				intent.putExtra("type", activity.truckType);
				// The result is set before finish so the caller's onActivityResult receives these
				// extras.
				activity.setResult(Activity.RESULT_OK, intent);
				Intent csIntent = new Intent("referchCS");
				activity.sendBroadcast(csIntent);
				Intent myCsIntent = new Intent("referchMyCS");
				activity.sendBroadcast(myCsIntent);
				activity.finish();
			} else {
				activity.showAlert(result.getInfo());
			}
			// Runs for both outcomes, undoing the disable done by the submit click listener so the
			// user can try again after an error.
			activity.publishLayout.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
