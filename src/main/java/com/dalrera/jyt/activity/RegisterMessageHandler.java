/*
 * Handler that puts a message's string body into the verification code field when what is 1; other
 * message kinds are ignored.
 */
package com.dalrera.jyt.activity;

import android.os.Handler;
import android.os.Message;

class RegisterMessageHandler extends Handler {
	final RegisterActivity activity;
	
	RegisterMessageHandler(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The cast runs before the switch, so obj must be a String or null for every message.
		String body = (String)msg.obj;
		switch (msg.what) {
		case 1:
			activity.verifyCode.setText(body);
			break;
		}
	}
}
