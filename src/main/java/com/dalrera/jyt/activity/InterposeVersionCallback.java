/*
 * Handles the version check's answer; every outcome is a toast, and a failed request gets a fixed
 * network message instead of the server's.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

/**
 * Tells whether the server has a newer version than the one installed.
 */
class InterposeVersionCallback implements OnApiRequestListener {

	final InterposeActivity activity;

	InterposeVersionCallback(InterposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		Map<String, String> version = JsonUtil.parseMap(data);
		// Only a strictly higher server code counts as new: server 12 against installed 12 says up
		// to date, while 13 shows name and description.
		if (MapValueUtil.getInt(version, "code") > AppUtil.getVersionCode(activity)) {
			AppUtil.showToast(activity, "发现新版本V." + MapValueUtil.getString(version, "name") + "："
					+ MapValueUtil.getString(version, "desc"));
		} else {
			AppUtil.showToast(activity, "已经是最新的版本");
		}
	}

	@Override
	public void onFailure(int error, String msg) {
		AppUtil.showToast(activity, "版本检测失败，请检查网络状况");
	}

	@Override
	public void onComplete() {
	}
}
