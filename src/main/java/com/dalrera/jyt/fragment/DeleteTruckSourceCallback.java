/*
 * Applies the reply to a truck-source delete request. Any result other than "2" counts as success:
 * it removes the row at position from the adapter, broadcasts "referchCS" and shows a toast.
 * Result "2" shows the server message instead. In both cases a popup that is still showing is
 * dismissed.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class DeleteTruckSourceCallback implements ResultCallback {
	final MyCarSourseFragment fragment;
	final int position;

	DeleteTruckSourceCallback(MyCarSourseFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onResult(HttpResult httpResponse) {
		// Only "2" is treated as failure; for example "1" or a null result both remove the row.
		if (!"2".equals(httpResponse.getResult())) {
			fragment.adapter.removeItem(position);
			fragment.adapter.notifyDataSetChanged();
			// This broadcast uses the action "referchCS", while MyCarSourseFragment itself listens
			// for "referchMyCS" and "searchMyCS".
			Intent intent2 = new Intent("referchCS");
			fragment.getActivity().sendBroadcast(intent2);
			AppUtil.showToast(fragment.getActivity(), "删除成功");
		} else {
			AppUtil.showToast(fragment.getActivity(), httpResponse.getInfo());
		}
		if (fragment.popup != null && fragment.popup.isShowing()) {
			fragment.popup.dismiss();
		}
	}

}
