package com.geetest.gt3unbindsdk;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: reports a CAPTCHA page that failed to load to the
 * dialog's listener.
 */
class DialogWebListener implements GT3GtWebView.GtWebViewListener {
	private final GT3GtDialog dialog;

	DialogWebListener(GT3GtDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onLoadError(int errorCode, String description) {
		if (dialog.gtListener != null)
			dialog.gtListener.onError(description, String.valueOf(errorCode));
	}
}
