/*
 * Passes a click on to the RefreshListView's refreshListener. When no listener is set, the click
 * does nothing.
 */
package com.dalrera.jyt.view;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final RefreshListView refreshListView;

	RefreshClickListener(RefreshListView refreshListView) {
		this.refreshListView = refreshListView;
	}

	@Override
	public void onClick(View v) {
		if (refreshListView.refreshListener != null) {
			refreshListView.refreshListener.onRefresh();
		}
	}
}
