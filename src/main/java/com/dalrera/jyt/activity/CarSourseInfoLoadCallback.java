package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

class CarSourseInfoLoadCallback implements ResultCallback {
final CarSourseInfoActivity activity;
	
	CarSourseInfoLoadCallback(CarSourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(HttpResult result) {
		// Any exception is printed and reported, including a failed cast when rsObj is not a Map.
		// The user is then shown an error dialog.
		try {
			if ("1".equals(result.getResult())) {
				//车辆信息已查询
				this.activity.bindData((Map<String, Object>) result.getRsObj());
				
			} else {
				this.activity.showErrorDialog(result.getInfo());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			this.activity.showErrorDialog("车辆信息加载失败");
		}
	}

}
