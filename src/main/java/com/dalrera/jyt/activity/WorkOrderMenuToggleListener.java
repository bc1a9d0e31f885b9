/*
 * Toggles the publish menu. A GONE view becomes visible, and any other state, including INVISIBLE,
 * is set to GONE.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 发布运单
 */
class WorkOrderMenuToggleListener implements OnClickListener {
	
	final WorkOrderActivity activity;

	WorkOrderMenuToggleListener(WorkOrderActivity workOrderActivity) {
		activity = workOrderActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.publishView.getVisibility() == View.GONE) {
			activity.publishView.setVisibility(View.VISIBLE);
			// Making the shown menu clickable lets it take taps itself, so they do not pass to the
			// views beneath it.
			activity.publishView.setClickable(true);
		} else {
			activity.publishView.setVisibility(View.GONE);
		}
	}
}
