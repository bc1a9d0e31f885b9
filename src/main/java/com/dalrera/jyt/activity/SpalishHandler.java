/*
 * Copies a verification code carried in msg.obj into the splash activity's code field. Only what 1
 * is handled; any other value is ignored.
 */
package com.dalrera.jyt.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 处理信息的加载
 */
class SpalishHandler extends Handler {
	
	final SpalishActivity activity;

	SpalishHandler(SpalishActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String code = (String) msg.obj;
		switch (msg.what) {
			case 1:
				// If verifyCodeEdit is still null, the code is dropped.
				if (activity.verifyCodeEdit != null) {
					activity.verifyCodeEdit.setText(code);
				}
				break;
		}
	}
}
