/*
 * Closes the collected car source operation popup when its content view is touched. Returning
 * false leaves the touch unconsumed, so the view's own handling still runs.
 */
package com.dalrera.jyt.fragment;

import android.view.MotionEvent;
import android.view.View;

class CarSourceCollectPopupTouchListener implements View.OnTouchListener {

	final CarSourceCollectFragment fragment;

	CarSourceCollectPopupTouchListener(CarSourceCollectFragment carSourceCollectFragment) {
		this.fragment = carSourceCollectFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.popupWindow.dismiss();
		return false;
	}
}
