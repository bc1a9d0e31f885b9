package com.geetest.gt3unbindsdk;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for GeeTest gt3unbindsdk's GT3GtWebView: a WebView for the CAPTCHA page (which needs
 * GeeTest's servers) that tells its listener when the page fails to load.
 */
public class GT3GtWebView extends WebView {
	private GtWebViewListener listener;

	public interface GtWebViewListener {
		void onLoadError(int errorCode, String description);
	}

	public GT3GtWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (listener != null)
					listener.onLoadError(errorCode, description);
			}
		});
	}

	public void setGtWebViewListener(GtWebViewListener listener) {
		this.listener = listener;
	}
}
