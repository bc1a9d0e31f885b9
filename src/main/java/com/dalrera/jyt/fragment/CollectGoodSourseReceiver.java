/*
 * Reloads the collect list in CollectGoodSourseFragment when a "collectGS" broadcast arrives.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收藏货源广播接收者
 * 
 */
class CollectGoodSourseReceiver extends BroadcastReceiver {
	final CollectGoodSourseFragment fragment;

	CollectGoodSourseReceiver(CollectGoodSourseFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// The fragment's filter only admits "collectGS", so every delivery from that registration
		// passes this check.
		if (intent.getAction().equals("collectGS")) {
			fragment.loadCollectList();
		}

	}

}
