/*
 * Selection listener for SizeEditActivity. Both onItemSelected and onNothingSelected have empty
 * bodies, so picking or clearing an item has no effect through this class.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class SizeEditSelectListener implements OnItemSelectedListener {

	final SizeEditActivity activity;

	SizeEditSelectListener(SizeEditActivity sizeEditActivity) {
		activity = sizeEditActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
