/*
 * Handles the reply to submitting company authentication: success sets the status to D in memory,
 * on screen and in stored user info, then opens MyIdentifyActivity and closes; failure toasts the
 * reason.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

/**
 * 认证提交回调接口
 * 
 */
class CompanyAuthSaveCallback implements ResultCallback {
final CompanyAuthActivity activity;
	
	CompanyAuthSaveCallback(CompanyAuthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			//保存成功,修改保存标识
			this.activity.userInfo.setCompanyAuthStatus("D");
			this.activity.updateStatus("D");
			UserInfoStore.saveUserInfo(this.activity.userInfo, this.activity);
			Intent intent = new Intent(this.activity, MyIdentifyActivity.class);
			intent.putExtra("index", 2);
			this.activity.startActivity(intent);
			this.activity.finish();
		} else {
			//保存失败
			AppUtil.showToast(this.activity, "保存失败,失败原因:" + result.getInfo());
		}
	}

}
