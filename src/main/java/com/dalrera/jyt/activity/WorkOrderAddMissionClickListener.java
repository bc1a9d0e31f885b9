/*
 * Opens AddMissionActivity from the work-order screen's publish panel. Before starting the new
 * screen it hides the activity's publishView.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class WorkOrderAddMissionClickListener implements OnClickListener {
	
	final WorkOrderActivity activity;

	WorkOrderAddMissionClickListener(WorkOrderActivity workOrderActivity) {
		activity = workOrderActivity;
	}

	@Override
	public void onClick(View v) {
		// Hidden first, so the panel is closed when the user returns.
		activity.publishView.setVisibility(View.GONE);
		// The intent names the screen explicitly and carries no extras.
		Intent addReceiptIntent = new Intent(activity,AddMissionActivity.class);
		activity.startActivity(addReceiptIntent);
	}
}
