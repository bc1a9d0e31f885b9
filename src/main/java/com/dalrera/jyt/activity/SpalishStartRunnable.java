/*
 * Runnable whose run builds SpalishActivity's layout through initLayout, so that setup can be
 * scheduled instead of done inline.
 */
package com.dalrera.jyt.activity;

class SpalishStartRunnable implements Runnable {

	final SpalishActivity activity;

	SpalishStartRunnable(SpalishActivity splishActivity) {
		activity = splishActivity;
	}

	@Override
	public void run() {
		activity.initLayout();
	}

}
