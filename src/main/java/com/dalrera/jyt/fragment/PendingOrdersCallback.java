/*
 * Handles the pending-order response. On result code 1 it replaces the owner's orders with every
 * returned order whose status is not 6, then rebuilds the adapter; otherwise it shows the server
 * message as a toast. Both paths end the list's refresh state. Any exception, such as a payload
 * that is not a list, still rebuilds the adapter and ends the refresh.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

class PendingOrdersCallback implements ResultCallback {

	final PendingOrderFragment owner;

	PendingOrdersCallback(PendingOrderFragment pendingOrderFragment) {
		owner = pendingOrderFragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				List<Map<String, String>> list = (List<Map<String, String>>) result.getRsObj();
				// Empties the list in place; the owner's field keeps pointing at the same object.
				owner.orders.removeAll(owner.orders);
				for (int i = 0; i < list.size(); i++) {
					Map<String, String> map = list.get(i);
					// Orders with status 6 never reach this list; for example, a response with
					// statuses 0, 6 and 2 leaves two rows.
					if (MapValueUtil.getInt(map, "status") != 6) {
						owner.orders.add(map);
					}
				}

				owner.refreshAdapter();
			} else {
				AppUtil.showToast(owner.getActivity(), result.getInfo());
			}
			owner.orderList.onRefreshComplete();
		} catch (Exception e) {
			e.printStackTrace();
			owner.refreshAdapter();
			owner.orderList.onRefreshComplete();
		}

	}

}
