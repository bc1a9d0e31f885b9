/*
 * Delete button of the long-press popup. It removes the message from the store by id and removes
 * the matching row from the adapter. It then refreshes the list, closes the popup and shows a
 * success toast.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.dalrera.jyt.adapter.MsgNotifyAdapter;

class MessageDeleteClickListener implements android.view.View.OnClickListener {

	final MessageNotificationActivity activity;
	final AdapterView listView;
	final int position;
	final int index;

	MessageDeleteClickListener(MessageNotificationActivity messageactivity, AdapterView adapterview, int i, int j) {
		super();
		activity = messageactivity;
		listView = adapterview;
		position = i;
		index = j;
	}

	public void onClick(View view) {
		// The list carries a header, so its adapter is a HeaderViewListAdapter. Unwrapping it
		// reaches the MsgNotifyAdapter, whose positions exclude the header.
		MsgNotifyAdapter adapter = (MsgNotifyAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		int position1 = position;
		// index is the message id for the store, while position is the adapter row. The two are
		// kept separate.
		activity.messageDao.deleteMessage(index);
		adapter.removeMessage(position1);
		adapter.notifyDataSetChanged();
		activity.deletePopup.dismiss();
		// 0 is the value of Toast.LENGTH_SHORT.
		Toast.makeText(activity, "删除成功", 0).show();
	}
}
