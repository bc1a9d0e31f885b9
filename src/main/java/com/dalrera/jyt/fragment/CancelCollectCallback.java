/*
 * Handles the server reply to cancelling a collected truck. On result "1" it shows a success
 * toast, removes the row at the stored position from the fragment's adapter and closes the popup.
 * Otherwise it closes the popup and shows the server's message in an error dialog.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class CancelCollectCallback implements ResultCallback {
	final CollectTruckFragment fragment;
	final int position;

	CancelCollectCallback(CollectTruckFragment collectTruckFragment, int position) {
		this.fragment = collectTruckFragment;
		this.position = position;
	}

	@Override
	public void onResult(HttpResult result) {
		// Any exception raised while handling the reply is printed and not rethrown.
		try {
			if ("1".equals(result.getResult())) {
				AppUtil.showToast(fragment.getActivity(), "取消收藏成功！");
				fragment.adapter.removeItem(position);
				fragment.popupWindow.dismiss();
			} else {
				fragment.popupWindow.dismiss();
				fragment.showErrorDialog(result.getInfo());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
