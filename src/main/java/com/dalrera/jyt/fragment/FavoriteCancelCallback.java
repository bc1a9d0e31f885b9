package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

/**
 * Handles the response to cancelling one favourite in CollectParkFragment: on success it removes
 * the row at the captured position and refreshes the adapter, otherwise it shows the server
 * message; the popup is dismissed either way.
 */
class FavoriteCancelCallback implements ResultCallback {
	/**
	 * Index into dataList captured when the callback was created; the row removed is whatever sits
	 * there when the response arrives.
	 */
	final int position;
	final CollectParkFragment favoritesFragment;

	FavoriteCancelCallback(CollectParkFragment favoritesFragment, int position) {
		this.favoritesFragment = favoritesFragment;
		this.position = position;
	}

	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			AppUtil.showToast(favoritesFragment.getActivity(), "取消收藏成功");
			favoritesFragment.dataList.remove(position);
			favoritesFragment.adapter.notifyDataSetChanged();
			favoritesFragment.popupWindow.dismiss();
		} else {
			AppUtil.showToast(favoritesFragment.getActivity(), result.getInfo());
			favoritesFragment.popupWindow.dismiss();
		}
	}
}
