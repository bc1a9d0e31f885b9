/*
 * A long press on a row opens the fragment's cancel-collect popup for adapter index position - 1;
 * returning true consumes the long press.
 */
package com.dalrera.jyt.fragment;

import android.view.View;
import android.widget.AdapterView;

class ParkItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CollectTruckFragment fragment;
	ParkItemLongClickListener(CollectTruckFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.showPopupMenu(position - 1);
		return true;
	}

}
