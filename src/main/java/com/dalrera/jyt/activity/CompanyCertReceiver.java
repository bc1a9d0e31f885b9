/*
 * Counterpart for company certification. On the "company_cer" action it writes the ispass extra
 * into the stored user's company cert state, saves the user, and asks the main screen to refresh
 * its identity state.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

class CompanyCertReceiver extends BroadcastReceiver {

	final MainActivity activity;

	CompanyCertReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("company_cer")) {
			// getStringExtra gives null when the extra is absent, and that null is stored as is.
			String state = intent.getStringExtra("ispass");
			UserInfo info = UserInfoStore.getUserInfo(activity);
			info.setCompanyCertState(state);
			UserInfoStore.saveUserInfo(info, activity);
			activity.refreshIdentifyState();
		}

	}

}
