/*
 * Click handler that hides the publish menu and then starts WorkOrderScreenActivity with a plain
 * startActivity, so no result comes back here.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class WorkOrderScreenClickListener implements OnClickListener {
	
	final WorkOrderActivity activity;

	WorkOrderScreenClickListener(WorkOrderActivity workOrderActivity) {
		activity = workOrderActivity;
	}

	@Override
	public void onClick(View v) {
		activity.publishView.setVisibility(View.GONE);
		Intent screenIntent = new Intent(activity,WorkOrderScreenActivity.class);
		activity.startActivity(screenIntent);
	}
}
