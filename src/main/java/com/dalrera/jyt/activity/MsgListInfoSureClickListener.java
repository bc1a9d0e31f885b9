package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dalrera.jyt.store.MessageStore;

/**
 * Deletes the message shown and closes its screen; the list reloads when it comes back.
 */
class MsgListInfoSureClickListener implements View.OnClickListener {

	final MsgListInfoActivity activity;
	final PopupWindow window;

	MsgListInfoSureClickListener(MsgListInfoActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		new MessageStore(activity).deleteMessage(Integer.parseInt(activity.messageId));
		window.dismiss();
		activity.finish();
	}
}
