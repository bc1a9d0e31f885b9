/*
 * Turns a long press on a list row into the operation popup and consumes the event. It passes the
 * list position minus one as the dataList index, so row 1 maps to index 0.
 */
package com.dalrera.jyt.fragment;

import android.view.View;
import android.widget.AdapterView;

class CarSourceItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CarSourceCollectFragment fragment;

	CarSourceItemLongClickListener(CarSourceCollectFragment carSourceCollectFragment) {
		this.fragment = carSourceCollectFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.showPopupMenu(position - 1);
		return true;
	}
}
