/*
 * Reply to the verification code request. Result "1" starts the resend countdown. Otherwise it
 * shows a failure toast and resets the button through cancel followed by onFinish.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.Map;

class SendCodeResponseHandler implements ResultCallback
{
    final LoginActivity activity;

    SendCodeResponseHandler(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public void onResult(HttpResult result)
    {
        if("1".equals(result.getResult()))
        {    		
        	activity.codeTimer.start();
           
        }else
        {
        	// The failure text comes from the resultInfo entry of rsObj, not from getInfo as in
        	// the other handlers here.
        	Map<String, String> resultMap = (Map<String, String>)result.getRsObj();
        	AppUtil.showToast(activity, "发送失败，"+resultMap.get("resultInfo"));
			activity.codeTimer.cancel();
			activity.codeTimer.onFinish();
        }
        
          
    }        
    
}
