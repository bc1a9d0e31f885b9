/*
 * Callback that RefreshClickListener invokes on a click, when one is set on RefreshListView.
 */
package com.dalrera.jyt.view;

public interface OnRefreshListener {
	public void onRefresh();
}
