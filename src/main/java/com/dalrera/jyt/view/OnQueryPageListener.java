/*
 * Callback that RefreshScrollListener calls to request the next page once the list settles on its
 * last item.
 */
package com.dalrera.jyt.view;

public interface OnQueryPageListener {

	public void onQueryPage();
}
