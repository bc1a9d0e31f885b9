package com.geetest.gt3unbindsdk.Bind;

/**
 * Stand-in for a GeeTest gt3unbindsdk helper: the waiting animation, here the platform's own
 * indeterminate progress drawable.
 */
class GifResourceFactory {

	int create() {
		return android.R.drawable.progress_indeterminate_horizontal;
	}
}
