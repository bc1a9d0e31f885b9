/*
 * Replaces FinishedOrderFragment's orders with the rows of a successful server reply whose status
 * is 6, then ends the list's refresh state and redraws it.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * 发货单列表回调
 */
class OrderListCallback implements ResultCallback {

	final FinishedOrderFragment fragment;

	OrderListCallback(FinishedOrderFragment finishedOrderFragment) {
		this.fragment = finishedOrderFragment;
	}

	@Override
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				@SuppressWarnings("unchecked")
				List<Map<String, String>> resultList = (List<Map<String, String>>) result.getRsObj();
				// Cleared in place before filtering, and rows with any other status are dropped. A
				// reply whose result is not "1" shows the server's info text instead, and the
				// current orders are left unchanged.
				fragment.orders.removeAll(fragment.orders);
				// 过滤货运单状态
				for (int i = 0; i < resultList.size(); i++) {
					Map<String, String> map = resultList.get(i);
					if (MapValueUtil.getInt(map, "status") == 6) {
						fragment.orders.add(map);
					}
				}
				fragment.orderList.onRefreshComplete();
				fragment.refreshAdapter();
			} else {
				AppUtil.showToast(fragment.getActivity(), result.getInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
