package com.dalrera.jyt.fragment;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener2 implements View.OnTouchListener {

	final CarSourceCollectFragment fragment;

	PopupTouchDismissListener2(CarSourceCollectFragment carSourceCollectFragment) {
		this.fragment = carSourceCollectFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the popup content closes it. Returning false leaves the touch unconsumed.
		fragment.popupWindow.dismiss();
		return false;
	}
}
