/*
 * Runs the download on its own thread, then installs the file or shows an error dialog, keeping
 * this thread's looper running while that dialog is up.
 */
package com.dalrera.jyt.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;

import com.dalrera.jyt.R;

class DownloadTask implements Runnable {
	final ApkDownloader downloader;

	DownloadTask(ApkDownloader apkDownloader) {
		downloader = apkDownloader;
	}

	@Override
	public void run() {
		// The thread needs a looper before it can create and show the AlertDialog below.
		Looper.prepare();
		Log.i("DownApkUtil", "download apk start ====>> path = " + downloader.url);
		String fileName = downloader.downloadFile(downloader.url);
		Log.i("DownApkUtil", "download apk end ====>> filePath = " + fileName);
		if (fileName != null) {
			downloader.installApk(fileName);
			// Quitting before loop makes the loop below return at once, so the thread ends after
			// the install starts.
			Looper.myLooper().quit();
		} else {
			AlertDialog.Builder build2 = new AlertDialog.Builder(downloader.context);
			build2.setTitle(R.string.alert_title_error);
			build2.setMessage(R.string.msg_downupdate_err);
			build2.setPositiveButton(R.string.btn_confirm, new RetryClickListener(this));
			AlertDialog dialog = build2.create();
			final Looper looper = Looper.myLooper();
			// Dismissing the dialog quits this looper, which ends loop and with it the thread.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					looper.quit();
				}
			});
			dialog.show();
		}
		Looper.loop();
	}
}
