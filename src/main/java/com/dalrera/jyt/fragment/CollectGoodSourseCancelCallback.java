/*
 * Applies the server reply to an un-collect request for one row of CollectGoodSourseFragment. On
 * result "1" it removes the row at position from the shared dataList, refreshes the adapter and
 * closes the popup. Any other result closes the popup and shows the server message.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

class CollectGoodSourseCancelCallback implements ResultCallback {
	final CollectGoodSourseFragment fragment;
	final int position;

	CollectGoodSourseCancelCallback(CollectGoodSourseFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onResult(HttpResult httpResponse) {
		try {
			if ("1".equals(httpResponse.getResult())) {
				AppUtil.showToast(fragment.getActivity(), "取消收藏成功！");
				fragment.dataList.remove(position);
				fragment.adapter.notifyDataSetChanged();
				fragment.popup.dismiss();
			} else {
				fragment.popup.dismiss();
				AppUtil.showToast(fragment.getActivity(), httpResponse.getInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
