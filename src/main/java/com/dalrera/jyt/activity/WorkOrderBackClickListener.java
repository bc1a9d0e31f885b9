/*
 * Back button on the order screen. If the publish menu is showing, the press hides it; only a
 * press while the menu is hidden finishes the activity.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 运单信息
 */
class WorkOrderBackClickListener implements OnClickListener {
	
	final WorkOrderActivity activity;

	WorkOrderBackClickListener(WorkOrderActivity workOrderActivity) {
		activity = workOrderActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.publishView.getVisibility() == View.VISIBLE) {
			activity.publishView.setVisibility(View.GONE);
		} else {
			activity.finish();
		}
	}
}
