package com.dalrera.jyt.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

class GoodInfoPopupTouchListener implements View.OnTouchListener {

	final GoodInfoActivity activity;
	final PopupWindow popupWindow;

	GoodInfoPopupTouchListener(GoodInfoActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch outside the dialog's controls reaches the root and closes the popup.
		popupWindow.dismiss();
		return false;
	}
}
