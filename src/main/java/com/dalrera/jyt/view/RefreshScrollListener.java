/*
 * Tracks a RefreshListView's scrolling for two purposes. On each scroll it sets isRefreshable, and
 * when scrolling stops on the last item it asks queryPageListener for another page.
 */
package com.dalrera.jyt.view;

import android.widget.AbsListView;

class RefreshScrollListener implements AbsListView.OnScrollListener {
	final RefreshListView refreshListView;

	RefreshScrollListener(RefreshListView refreshListView) {
		this.refreshListView = refreshListView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// isRefreshable is true only while the first item is the topmost visible one and a refresh
		// listener exists. Otherwise it is reset to false on every scroll callback.
		if (firstVisibleItem == 0 && refreshListView.refreshListener != null) {
			refreshListView.isRefreshable = true;
		} else {
			refreshListView.isRefreshable = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All three conditions must hold: paging is enabled, the last item is visible (20 items
		// means last visible position 19), and scrolling has just become idle. Because it fires on
		// the idle transition, it fires once per settled scroll.
		if (refreshListView.isPagedable && view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
			if (refreshListView.queryPageListener != null)
			{
			refreshListView.queryPageListener.onQueryPage();
			}
		}
	}

}
