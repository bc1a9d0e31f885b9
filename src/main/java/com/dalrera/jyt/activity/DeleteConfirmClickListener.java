/*
 * Click handler on the message detail screen that builds and shows a confirmation dialog. The
 * positive button goes to DeleteOkClickListener and the negative button to
 * DeleteCancelClickListener. Both receive this listener, so they can reach the activity.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.R;

/**
 * 弹出确认删除框
 *
 */
class DeleteConfirmClickListener implements View.OnClickListener {
	final MessageNotificationInfoActivity activity;

	DeleteConfirmClickListener(MessageNotificationInfoActivity msgactivity) {
		super();
		activity = msgactivity;
	}

	public void onClick(View view) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
		builder.setTitle(R.string.msg_notify_info_delete);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(R.string.msg_notify_info_delete_sure);
		// Passing this lets the OK handler read parent.activity.position and finish the detail
		// screen.
		builder.setPositiveButton(R.string.msg_notify_info_sure, new DeleteOkClickListener(this));
		builder.setNegativeButton(R.string.msg_notify_info_cancle, new DeleteCancelClickListener(this));
		builder.show();
	}
}
