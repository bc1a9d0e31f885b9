/*
 * Dismisses CompanyAuthActivity's photo popup on any touch event and returns false, so the event
 * is not consumed.
 */
package com.dalrera.jyt.activity;

import android.view.MotionEvent;
import android.view.View;

class CompanyAuthPopupTouchListener implements View.OnTouchListener {
final CompanyAuthActivity activity;
	
	CompanyAuthPopupTouchListener(CompanyAuthActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//取消窗口
		activity.photoPopup.dismiss();
		return false;
	}

}
