/*
 * Handles the server reply to collecting a car source: success switches the button to the
 * cancel-collect label, shows a toast and broadcasts collectCS, and failure shows an error dialog.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

/**
 * 收藏车源回调
 */
class CarSourseCollectCallback implements ResultCallback {
final CarSourseInfoActivity activity;
	
	CarSourseCollectCallback(CarSourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				//收藏成功
				this.activity.collectLayout.setText(R.string.car_sourse_info_cancle_collect);
				this.activity.showToast("收藏成功");
				//同步车源收藏
				Intent intent = new Intent("collectCS");
				this.activity.sendBroadcast(intent);
			} else {
				this.activity.showErrorDialog(result.getInfo());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
