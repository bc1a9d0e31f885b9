/*
 * Submit button of the verification popup. It reads the typed code and stops with a toast when the
 * code is empty. Otherwise it sends the user id, the code and this device's UUID as the
 * freight.editDriverMark request, and the reply goes to DriverMarkResponseHandler.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.Toast;

import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

class DriverMarkSubmitListener implements View.OnClickListener
{
    final LoginActivity activity;

    DriverMarkSubmitListener(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public void onClick(View view)
    {        		
		String s = activity.verifyInput.getText().toString();
		String mark = AppUtil.getDeviceUuid(activity);
		// Only the exact empty string is rejected, so whitespace-only input is sent as typed.
		if ("".equals(s))
		{
			Toast.makeText(activity, "\u8BF7\u8F93\u5165\u9A8C\u8BC1\u7801", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> reqMaps = new HashMap<String, String>();
		reqMaps.put("userid", activity.userInfo.getUserId());			
		reqMaps.put("code", s);
		reqMaps.put("mark", mark);
		// The handler gets this listener, so it can reach the login activity's user info and
		// popup.
		HttpUtil.sendAsync(activity, "freight.editDriverMark", reqMaps, new DriverMarkResponseHandler(this));
    }
    
}
