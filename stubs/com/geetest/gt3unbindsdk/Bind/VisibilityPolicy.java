package com.geetest.gt3unbindsdk.Bind;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: whether the dialogs show their waiting and success
 * views; they always do here.
 */
class VisibilityPolicy {

	boolean shouldShow() {
		return true;
	}
}
