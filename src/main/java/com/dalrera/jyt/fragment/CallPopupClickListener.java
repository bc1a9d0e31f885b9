/*
 * Opens the call popup for one order row when its call icon is tapped, using the phone list fixed
 * when that row was bound.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

import com.dalrera.jyt.view.CallPopupMenu;

import java.util.List;

class CallPopupClickListener implements View.OnClickListener {
	final OrderItemBinder binder;

	/**
	 * Entries are maps with name and tel keys, built by OrderItemBinder.
	 */
	final List phones;

	CallPopupClickListener(OrderItemBinder orderItemBinder, List list) {
		binder = orderItemBinder;
		phones = list;
	}

	@Override
	public void onClick(View v) {
		CallPopupMenu.showCallPopup(binder.owner.getActivity(), phones);
	}
}
