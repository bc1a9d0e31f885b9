/*
 * Opens CallPopupMenu with the phone entries that FinishedOrderItemBinder built for one order row,
 * using the binder fragment's activity as context.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

import com.dalrera.jyt.view.CallPopupMenu;

import java.util.List;

class CallDriverClickListener implements View.OnClickListener {

	final FinishedOrderItemBinder binder;
	final List items;

	CallDriverClickListener(FinishedOrderItemBinder binder2, List items2) {
		this.binder = binder2;
		this.items = items2;
	}

	@Override
	public void onClick(View v) {
		CallPopupMenu.showCallPopup(binder.fragment.getActivity(), items);
	}
}
