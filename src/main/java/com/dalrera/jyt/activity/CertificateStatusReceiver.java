/*
 * Receiver held by the main screen for personal certification changes. On the matching action it
 * stores the ispass extra as the personal cert state of the saved user, writes the user back, and
 * refreshes the identity display.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

class CertificateStatusReceiver extends BroadcastReceiver {

	final MainActivity activity;
	CertificateStatusReceiver(MainActivity activity)
	{
		super();
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.dalrera.jyt.fragment.PersonalCertificateFragment.change_status")) {
			String ispass = intent.getStringExtra("ispass");
			// Reloads the stored user instead of using an in-memory copy, so this is a
			// read-modify-write of persisted data.
			UserInfo info = UserInfoStore.getUserInfo(activity);
			info.setPersonalCertState(ispass);
			UserInfoStore.saveUserInfo(info, activity);
			activity.refreshIdentifyState();
		}
		
	}

}
