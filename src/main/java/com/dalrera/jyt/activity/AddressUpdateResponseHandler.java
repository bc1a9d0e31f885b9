/*
 * Callback for the address update request. On a result of "1" it copies the edit text into the
 * in-memory user, persists that user through UserInfoStore, shows a success toast, hides the
 * keyboard and closes the screen. Any other result shows the server's info text and leaves the
 * screen open.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class AddressUpdateResponseHandler implements ResultCallback
{
	final ModifyAddrActivity activity;
	final View v;
	
	AddressUpdateResponseHandler(ModifyAddrActivity modifyaddractivity, View v)
	{
		super();
		activity=modifyaddractivity;
		this.v = v;
	}

	@Override
	public void onResult(HttpResult result)
	{
		if("1".equals(result.getResult()))
		{
			// Reads the edit text again rather than activity.address, so the current field content
			// is what gets stored.
			activity.user.setIdCardAddress(activity.addrEdit.getText().toString());
			//保存至本地	                
            UserInfoStore.saveUserInfo(activity.user, activity.context);
            
			AppUtil.showToast(activity, "修改成功");

			//隐藏软键盘
			activity.hideKeyboard(v);			
			
			//返回上一界面
			activity.finish();			
		}
		else
		{
			AppUtil.showToast(activity, result.getInfo());
		}
	}

}
