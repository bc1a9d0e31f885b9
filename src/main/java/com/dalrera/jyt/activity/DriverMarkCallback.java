/*
 * Receives the reply to the device-binding request that DriverMarkClickListener sends. On success
 * it logs in again through the splash activity, which it reaches through the listener; otherwise
 * it toasts the server message.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

/**
 * 绑定设备后重新登录
 */
class DriverMarkCallback implements ResultCallback {
	
	final DriverMarkClickListener parent;

	DriverMarkCallback(DriverMarkClickListener driverMarkClickListener) {
		parent = driverMarkClickListener;
	}

	@Override
	public void onResult(HttpResult result) {
		try {
			// The retry reads activity.userInfo, which LoginCallback fills before any binding can
			// be requested, so it must be non-null here.
			if ("1".equals(result.getResult())) {
				// On success, login is called again with the stored tel and password.
				parent.activity.login(parent.activity.userInfo.getTel(),parent.activity.userInfo
						.getPassword());
			} else {
				AppUtil.showToast(parent.activity, result.getInfo());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
