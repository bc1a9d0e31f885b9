/*
 * Closes the fragment's popup on any touch and returns false, so the touched view still receives
 * the event.
 */
package com.dalrera.jyt.fragment;

import android.view.MotionEvent;
import android.view.View;

// 触摸时关闭弹窗
class DismissTouchListener implements View.OnTouchListener {
	final CollectTruckFragment fragment;

	DismissTouchListener(CollectTruckFragment collectTruckFragment) {
		this.fragment = collectTruckFragment;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		fragment.popupWindow.dismiss();
		return false;
	}
}
