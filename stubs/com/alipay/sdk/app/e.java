package com.alipay.sdk.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Stand-in for an Alipay SDK internal (obfuscated name): hands a download the page starts to
 * whatever app views its URL.
 */
final class e implements DownloadListener {
	private final H5AuthActivity activity;

	e(H5AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException ex) {
		}
	}
}
