package com.alipay.sdk.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for an Alipay SDK internal (obfuscated name): H5AuthActivity's page client. It shows
 * the loading dialog while a page loads, hides it when the page is done or after 30 s, and marks a
 * failed load.
 */
final class b extends WebViewClient {
	private final H5AuthActivity activity;

	b(H5AuthActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		H5AuthActivity.access$3300(activity);
		activity.c.postDelayed(activity.f, 30000);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.c.removeCallbacks(activity.f);
		H5AuthActivity.access$3600(activity);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		H5AuthActivity.access$3000(activity);
	}
}
