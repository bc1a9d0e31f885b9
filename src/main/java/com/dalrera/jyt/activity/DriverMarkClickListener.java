/*
 * When the confirm button is tapped, sends the typed verification code, the user id and this
 * device's UUID to "freight.editDriverMark". DriverMarkCallback handles the reply and logs in
 * again on success.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码确认绑定
 */
class DriverMarkClickListener implements OnClickListener {
	
	final SpalishActivity activity;
	
	DriverMarkClickListener(SpalishActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		// userInfo must be non-null here, or this line throws; LoginCallback sets it before
		// calling showAlert.
		String userId = activity.userInfo.getUserId();
		String code = activity.verifyCodeEdit.getText().toString();
		// "mark" carries this device's UUID from AppUtil, which is the value the server binds the
		// account to.
		String mark = AppUtil.getDeviceUuid(activity.getBaseContext());
		// Only an exactly empty code is refused; a code made of spaces is sent as is.
		if ("".equals(code)) {
			Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", userId);
			params.put("code", code);
			params.put("mark", mark);
			HttpUtil.sendAsync(activity, "freight.editDriverMark", params, 
					new DriverMarkCallback(this));
		}
	}
}
