/*
 * "Upgrade now" button: starts an ApkDownloader with the splash activity's context and the
 * download URL captured from the upgrade reply. Unlike the cancel button, it does not call
 * autoLogin.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.dalrera.jyt.util.ApkDownloader;

class UpgradeConfirmListener implements OnClickListener {
	
	final UpgradeCheckCallback parent;
	final String downloadUrl;
	
	
	UpgradeConfirmListener(UpgradeCheckCallback upgradeCallback, String downloadUrl) {
		parent = upgradeCallback;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ApkDownloader(parent.activity.context, downloadUrl).startDownload();
	}

}
