package com.dalrera.jyt.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class FinishPopupTouchListener implements View.OnTouchListener {

	final OrderDetailFinishActivity activity;
	final PopupWindow window;

	FinishPopupTouchListener(OrderDetailFinishActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch outside the dialog's controls reaches the root and closes the popup.
		window.dismiss();
		return false;
	}
}
