/*
 * The confirm-button listener of DownloadTask's download-error dialog, holding a reference to that
 * task.
 */
package com.dalrera.jyt.util;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final DownloadTask task;

	RetryClickListener(DownloadTask downloadTask) {
		task = downloadTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
 
	} 
}
