package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

import com.dalrera.jyt.store.UserInfoStore;

/**
 * Logs out: the stored user is cleared, open screens are told to close, and the login screen
 * starts.
 */
class InterposeSureClickListener implements View.OnClickListener {

	final InterposeActivity activity;

	InterposeSureClickListener(InterposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserInfoStore.clearUserInfo(activity);
		activity.sendBroadcast(new Intent("com.wm.jyt.activity.exit"));
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
}
