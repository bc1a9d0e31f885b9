/*
 * Handles the server reply to the location setting submitted by VagueLocationActivity. It toasts
 * and closes on success, and otherwise shows the server message.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class LocationCallback implements ResultCallback {
	
	final VagueLocationActivity activity;
	
	LocationCallback(VagueLocationActivity vagueLocationActivity) {
		activity = vagueLocationActivity;
	}

	@Override
	public void onResult(HttpResult result) {
		try{
			if ("1".equals(result.getResult())) {
				// locationName is "开通" or "关闭", as set by the open or close click, so the toast is
				// that word followed by 成功.
				AppUtil.showToast(activity, activity.locationName + "成功");
				activity.finish();
			}else  {  
				AppUtil.showToast(activity,result.getInfo());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
