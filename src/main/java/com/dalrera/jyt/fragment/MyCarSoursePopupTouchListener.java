/*
 * Dismisses MyCarSourseFragment's current popup on any touch that reaches the popup's content
 * view, returning false so this listener does not consume the event.
 */
package com.dalrera.jyt.fragment;

import android.view.MotionEvent;
import android.view.View;

class MyCarSoursePopupTouchListener implements View.OnTouchListener {
	final MyCarSourseFragment fragment;

	MyCarSoursePopupTouchListener(MyCarSourseFragment fragment) {
		this.fragment = fragment;
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.popup.dismiss();
		return false;
	}

}
