/*
 * Pull-to-refresh on the message list reloads it through the activity's loadMessages.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.view.OnRefreshListener;

class MsgListRefreshListener implements OnRefreshListener {

	final MsgListActivity activity;

	MsgListRefreshListener(MsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadMessages();
	}
}
