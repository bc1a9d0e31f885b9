/*
 * Handles a first-page park response: on success it replaces parkList with the returned list
 * (keeping the old list if the payload is null), on failure it shows the message; both paths
 * rebuild the list through setupListView.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class ParkRefreshCallback implements ResultCallback {
	final ParkListFragment parkFragment;

	ParkRefreshCallback(ParkListFragment parkFragment) {
		this.parkFragment = parkFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			if (result.getRsObj() != null) {
				parkFragment.parkList = (List<Map<String, String>>) result.getRsObj();
			}
			parkFragment.setupListView();
		} else {
			// The catch lets setupListView still run if showing the toast throws a
			// NullPointerException.
			try {
				AppUtil.showToast(parkFragment.getActivity(), result.getInfo());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			parkFragment.setupListView();
		}
	}
}
