package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Opens the message tapped, with the extras its detail screen reads.
 */
class MsgListItemClickListener implements AdapterView.OnItemClickListener {

	final MsgListActivity activity;

	MsgListItemClickListener(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's header row comes first, so the row's map is read through the list.
		Map<String, String> message = (Map<String, String>) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, MsgListInfoActivity.class);
		intent.putExtra("id", message.get("_id"));
		intent.putExtra("type", message.get("type"));
		intent.putExtra("title", MsgListItemCallback.titleOf(message));
		intent.putExtra("info", message.get("info"));
		intent.putExtra("date", message.get("receive_date"));
		activity.startActivity(intent);
	}
}
