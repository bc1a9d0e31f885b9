/*
 * Reply to the device-mark submission on the login screen. On result "1" it persists the login
 * screen's user info, completes the login and closes the verification popup. Otherwise it shows
 * the server's info in an error dialog. Exceptions are printed and discarded.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.ResultCallback;

class DriverMarkResponseHandler implements ResultCallback
{
	final DriverMarkSubmitListener handler;
	
	DriverMarkResponseHandler(DriverMarkSubmitListener predefinedphonelistener)
	{
		super();
		handler = predefinedphonelistener;		
	}

	@Override
	public void onResult(HttpResult result) 
	{
			try
			{
				if("1".equals(result.getResult()))
				{
					//存储用户信息
					UserInfoStore.saveUserInfo(handler.activity.userInfo, handler.activity);			
					// The user is saved first, so it is already stored when onLoginSuccess runs.
					handler.activity.onLoginSuccess(handler.activity.userInfo);
					handler.activity.verifyPopup.dismiss();
				}
				else
				{
					handler.activity.showErrorDialog(result.getInfo());
				}
				
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}				
	}	

}
