/*
 * Hides the publish menu when a touch moves, and returns true for every event so the touch is
 * always consumed.
 */
package com.dalrera.jyt.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * 消息的触控
 */
class WorkOrderTouchListener implements OnTouchListener {

	final WorkOrderActivity activity;

	WorkOrderTouchListener(WorkOrderActivity workOrderActivity) {
		activity = workOrderActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Action 2 is MotionEvent.ACTION_MOVE; down and up events leave the menu as it is.
		if (2 == event.getAction()) {
			activity.publishView.setVisibility(View.GONE);
		}
		return true;
	}

}
