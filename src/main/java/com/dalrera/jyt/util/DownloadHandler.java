/*
 * Applies ApkDownloader's progress codes to its dialog on the handler's own thread: 0 sets the
 * maximum, 1 the count, and 2 shows the done text and dismisses it.
 */
package com.dalrera.jyt.util;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final ApkDownloader downloader;

	DownloadHandler(ApkDownloader apkDownloader) {
		downloader = apkDownloader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // starting
			downloader.progress.setMax(msg.arg1);
			break;
		case 1: // in progress
			downloader.progress.setProgress(msg.arg1);
			break;
		case 2: // complete
			downloader.progress.setMessage("下载完成");
			downloader.progress.dismiss();
			break;
		}
	}
}
