package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.RowClickListener;

import java.util.Map;

/**
 * Fills a message row: its kind, when it came, and its text.
 */
class MsgListItemCallback implements RowClickListener {

	final MsgListActivity activity;

	MsgListItemCallback(MsgListActivity activity) {
		this.activity = activity;
	}

	/** Type "3" is an authentication message; every other type is shown as a system message. */
	static String titleOf(Map<String, String> message) {
		return "3".equals(message.get("type")) ? "认证消息" : "系统消息";
	}

	@Override
	public void onRowClick(View v, Map<String, String> message) {
		((TextView) v.findViewById(R.id.msglist_item_tv_title)).setText(titleOf(message));
		((TextView) v.findViewById(R.id.msglist_item_tv_date)).setText(message.get("receive_date"));
		((TextView) v.findViewById(R.id.msglist_item_tv_info)).setText(message.get("info"));
	}
}
