/*
 * Dismisses the fragment's photo popup on any touch that reaches its content view, returning false
 * so the event is not consumed.
 */
package com.dalrera.jyt.fragment;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
	
	final CompanyAuthFragment owner;


	PopupDismissTouchListener(CompanyAuthFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.popupWindow.dismiss();
		return  false;
	}

}
