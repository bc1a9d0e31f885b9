/*
 * Handles the reply to a cancelled collect: success restores the collect label, shows a toast and
 * broadcasts collectCS, and failure shows the server's message in an error dialog.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

/**
 * 取消收藏车源回调
 * 
 */
class CarSourseUncollectCallback implements ResultCallback {
final CarSourseInfoActivity activity;
	
	CarSourseUncollectCallback(CarSourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				//取消成功
				this.activity.collectLayout.setText(R.string.car_sourse_info_collect);
				this.activity.showToast("取消收藏成功");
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
