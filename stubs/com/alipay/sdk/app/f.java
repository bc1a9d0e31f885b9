package com.alipay.sdk.app;

/**
 * Stand-in for an Alipay SDK internal (obfuscated name): hides H5AuthActivity's loading dialog
 * when a page takes too long.
 */
final class f implements Runnable {
	private final H5AuthActivity activity;

	f(H5AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		H5AuthActivity.access$3600(activity);
	}
}
