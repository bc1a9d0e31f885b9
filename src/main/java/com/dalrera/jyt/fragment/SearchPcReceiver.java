/*
 * Broadcast receiver that reloads CollectParkFragment's favourites whenever an intent with action
 * searchPC arrives; other actions are ignored.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchPcReceiver extends BroadcastReceiver {
	final CollectParkFragment favoritesFragment;

	SearchPcReceiver(CollectParkFragment favoritesFragment) {
		this.favoritesFragment = favoritesFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("searchPC")) {
			favoritesFragment.loadCollectList();
		}
	}
}
