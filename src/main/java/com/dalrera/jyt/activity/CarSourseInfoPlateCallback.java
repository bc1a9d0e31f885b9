package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

class CarSourseInfoPlateCallback implements ResultCallback {
final CarSourseInfoActivity activity;
	
	CarSourseInfoPlateCallback(CarSourseInfoActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				//车辆信息已查询
				this.activity.bindData((Map<String, Object>) result.getRsObj());
				// This runs after bindData, so this text is what carNo keeps. It is
				// plateColor, a space, then truckPlate: "yellow" and "X123" give "yellow X123".
				this.activity.carNo.setText(MapValueUtil.getString(
						(Map<String, Object>) result.getRsObj(), "plateColor")
						+ " "
						+ MapValueUtil.getString(
								(Map<String, Object>) result.getRsObj(),
								"truckPlate"));
				
			} else {
				this.activity.showErrorDialog(result.getInfo());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			this.activity.showErrorDialog("车辆信息加载失败");
		}
	}

}
