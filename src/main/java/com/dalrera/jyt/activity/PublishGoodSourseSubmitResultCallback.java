/*
 * Handles the reply to publishing a cargo listing. On "1" it toasts success, broadcasts referchGS
 * and referchMyGS so both goods lists can reload, and finishes. Otherwise it toasts the server
 * info.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class PublishGoodSourseSubmitResultCallback implements ResultCallback {
	final PublishGoodSourseActivity activity;
	
	PublishGoodSourseSubmitResultCallback(PublishGoodSourseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				AppUtil.showToast(activity, "发布成功");
				//通知货源、我的货源刷新数据
                Intent intent = new Intent("referchGS");
                //发送 系统广播
                activity.sendBroadcast(intent);
                Intent intent2 = new Intent("referchMyGS");
                //发送 系统广播
                activity.sendBroadcast(intent2);
				activity.finish();
			} else {
				AppUtil.showToast(activity, result.getInfo());
			}
			// Runs for both outcomes, undoing the disable set by the submit click listener.
			activity.publishLayout.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
