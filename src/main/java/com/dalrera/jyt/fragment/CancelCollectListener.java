/*
 * Click listener that asks the fragment to cancel the collection at the list position captured
 * when the listener was created.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

class CancelCollectListener implements View.OnClickListener {
	final CollectTruckFragment fragment;
	final int position;

	CancelCollectListener(CollectTruckFragment collectTruckFragment, int position) {
		this.fragment = collectTruckFragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		fragment.cancelCollect(position);
	}
}
