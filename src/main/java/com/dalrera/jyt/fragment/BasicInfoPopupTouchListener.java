/*
 * Dismisses the avatar photo popup on any touch of its content view. Returning false leaves the
 * event unconsumed, so the view's own handling still runs.
 */
package com.dalrera.jyt.fragment;

import android.view.MotionEvent;
import android.view.View;

class BasicInfoPopupTouchListener implements View.OnTouchListener {

	final BasicInfoFragment fragment;

	BasicInfoPopupTouchListener(BasicInfoFragment basicInfoFragment) {
		this.fragment = basicInfoFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.photoPopup.dismiss();
		return false;
	}
}
