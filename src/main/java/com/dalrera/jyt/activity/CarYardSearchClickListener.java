package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dalrera.jyt.fragment.AllCarFragment;

/**
 * Searches every tab of the truck yard for the text of the search box.
 */
class CarYardSearchClickListener implements View.OnClickListener {

	final CarYardActivity activity;

	CarYardSearchClickListener(CarYardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String key = activity.searchEditText.getText().toString().trim();
		for (Fragment fragment : activity.fragments) {
			((AllCarFragment) fragment).search(key);
		}
	}
}
