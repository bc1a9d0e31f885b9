/*
 * Loads the next truck yard page when the list asks for more, raising pageStart before
 * loadDrivers.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnQueryPageListener;

class CarYardPageListener implements OnQueryPageListener {

	final AllCarFragment fragment;

	CarYardPageListener(AllCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onQueryPage() {
		fragment.pageStart++;
		fragment.loadDrivers();
	}
}
