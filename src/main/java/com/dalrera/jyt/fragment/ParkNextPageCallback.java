/*
 * Appends a further page of parks to the fragment's list after a load-more request.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class ParkNextPageCallback implements ResultCallback {
	final ParkListFragment parkFragment;

	ParkNextPageCallback(ParkListFragment parkFragment) {
		this.parkFragment = parkFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(HttpResult result) {
		if ("1".equals(result.getResult())) {
			List<Map<String, String>> nieList = (List<Map<String, String>>) result.getRsObj();
			// A null or empty page turns paging off; a short but non-empty page is appended and
			// leaves paging on.
			if (nieList == null || nieList.size() == 0) {
				parkFragment.listView.disablePaged();
			} else {
				parkFragment.parkList.addAll(nieList);
				if (parkFragment.adapter != null)
					parkFragment.adapter.notifyDataSetChanged();
			}
		} else {
			// Reverts the increment from ParkLoadMoreListener so the same page is asked for on the
			// next attempt.
			parkFragment.pageNum--;
			AppUtil.showToast(parkFragment.getActivity(), result.getInfo());
		}
	}
}
