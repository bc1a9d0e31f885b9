/*
 * "Ask next time" button on the upgrade dialog: skips the upgrade and goes on to autoLogin, just
 * as UpgradeCheckCallback does when no upgrade is needed.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class UpgradeCancelListener implements OnClickListener {

	final UpgradeCheckCallback parent;

	UpgradeCancelListener(UpgradeCheckCallback upgradeCallback) {
		parent = upgradeCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.autoLogin();
	}

}
