/*
 * Keeps every link a page follows inside the same WebView by loading it there and reporting the
 * load as handled.
 */
package com.dalrera.jyt.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BaseWebViewClient extends WebViewClient {
	final BaseWebActivity activity;

	BaseWebViewClient(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
