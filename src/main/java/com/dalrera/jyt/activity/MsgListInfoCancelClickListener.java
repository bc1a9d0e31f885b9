/*
 * Cancel button of the delete-message popup: it closes the popup and leaves the message and its
 * screen as they are.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.PopupWindow;

class MsgListInfoCancelClickListener implements View.OnClickListener {

	final MsgListInfoActivity activity;
	final PopupWindow window;

	MsgListInfoCancelClickListener(MsgListInfoActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
