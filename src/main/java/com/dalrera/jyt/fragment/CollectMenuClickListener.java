/*
 * When the popup's operate row is clicked, runs cancelCollect for the dataList index captured when
 * the popup was opened.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

class CollectMenuClickListener implements View.OnClickListener {
	final CarSourceCollectFragment fragment;
	final int position;

	CollectMenuClickListener(CarSourceCollectFragment carSourceCollectFragment, int position) {
		this.fragment = carSourceCollectFragment;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		fragment.cancelCollect(position);
	}
}
