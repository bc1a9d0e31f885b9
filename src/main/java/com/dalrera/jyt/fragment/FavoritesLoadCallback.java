/*
 * Loads favourite parks into CollectParkFragment: on success it appends the returned rows to
 * dataList (nothing when the payload is null) and then builds the list view; on failure it only
 * shows the server message.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class FavoritesLoadCallback implements ResultCallback {
	final CollectParkFragment favoritesFragment;

	FavoritesLoadCallback(CollectParkFragment favoritesFragment) {
		this.favoritesFragment = favoritesFragment;
	}

	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			if (result.getRsObj() != null) {
				favoritesFragment.dataList.addAll((List<Map<String, String>>) result.getRsObj());
			}
			favoritesFragment.initListView();
		} else {
			AppUtil.showToast(favoritesFragment.getActivity(), result.getInfo());
		}
	}
}
