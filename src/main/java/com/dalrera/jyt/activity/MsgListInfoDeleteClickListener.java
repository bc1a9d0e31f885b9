/*
 * The delete button only opens the activity's confirm dialog; the message is not removed here.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class MsgListInfoDeleteClickListener implements View.OnClickListener {

	final MsgListInfoActivity activity;

	MsgListInfoDeleteClickListener(MsgListInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog();
	}
}
