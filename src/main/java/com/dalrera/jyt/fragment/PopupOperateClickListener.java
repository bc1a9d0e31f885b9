/*
 * Handles a click on the collect popup's operate row by cancelling the collection at the captured
 * dataList index. The popup stays open until the cancel callback dismisses it.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

class PopupOperateClickListener implements View.OnClickListener {
	final CollectGoodSourseFragment fragment;
	final int position;

	PopupOperateClickListener(CollectGoodSourseFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	
	@Override
	public void onClick(View v) {
		fragment.cancelCollect(position);
	}

}
