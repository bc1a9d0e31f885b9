/*
 * Handles the server reply to an un-collect request sent by
 * CarSourceCollectFragment.cancelCollect. On success it removes the item at the captured position
 * from the shared list and refreshes the adapter.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class CarSourceCollectCancelCallback implements ResultCallback {

	final CarSourceCollectFragment fragment;
	final int position;

	CarSourceCollectCancelCallback(CarSourceCollectFragment carSourceCollectFragment, int position) {
		this.fragment = carSourceCollectFragment;
		this.position = position;
	}

	@Override
	public void onResult(HttpResult result) {
		try {
			// A result of "1" counts as success. In both branches the operation popup is closed,
			// and on failure the server's info text is shown.
			if ("1".equals(result.getResult())) {
				AppUtil.showToast(fragment.getActivity(), "取消收藏成功！");
				fragment.dataList.remove(position);
				fragment.adapter.notifyDataSetChanged();
				fragment.popupWindow.dismiss();
			} else {
                fragment.popupWindow.dismiss();
				AppUtil.showToast(fragment.getActivity(), result.getInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
