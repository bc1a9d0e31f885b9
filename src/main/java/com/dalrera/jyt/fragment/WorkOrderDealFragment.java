/*
 * Shows a pull-to-refresh list of the current user's transport orders from
 * "/freight/myTransportOrders", keeping every row whose status is not 6. onCreateView registers a
 * broadcast receiver for "myOrderDeal" and "myOrderSearch", creates the shared list, starts the
 * request and wires the list view. The request callback empties and refills that list, then
 * rebuilds the adapter. Search broadcasts set the orderStatus and orderName filters that order()
 * sends, and pull-to-refresh clears them. Tapping a row opens WorkOrderInfoActivity with the order
 * id and status.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.WorkOrderInfoActivity;
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.adapter.DataBindListener;
import com.dalrera.jyt.base.BaseFragment;
import com.dalrera.jyt.http.DefaultHttpRequest;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.utils.MapUtils;
import com.dalrera.jyt.view.RefreshListView;
import com.dalrera.jyt.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOrderDealFragment extends BaseFragment {

	private View view;
	// ListView
	private RefreshListView orderlist;
	/**
	 * Rows currently shown. It is created once in onCreateView and refilled in place by each
	 * successful request.
	 */
	private List<Map<String, String>> list;
	private BaseListAdapter adapter;
	// 订单详情页的请求码
	private static final int DEL_TERMINATE = 0x005;
	private BroadcastReceiver refreshReceiver; // 广播变量,用来接收广播
	private IntentFilter filter;

	/**
	 * Filter values sent with every request. A search broadcast sets them, and pull-to-refresh
	 * resets both to empty.
	 */
	private String orderStatus = "";
	private String orderName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_work_order, container, false);
		refreshReceiver = new RefreshBroadcastReceiver();
		filter = new IntentFilter();
		// The receiver is registered before the first request so that later broadcasts can trigger
		// reloads.
		regRefresh();
		list = new ArrayList<Map<String, String>>();
		order();
		// init() assigns orderlist, which the request callback uses to end the refresh and to set
		// the adapter.
		init();
		return view;
	}

	// ListView
	private void init() {
		orderlist = (RefreshListView) view.findViewById(R.id.order_list);
		orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is shifted down by one before indexing list, so row position 1
				// reads list index 0.
				String oid = MapUtils
						.getString(list.get(position - 1), "id");
				int status = MapUtils
						.getInt(list.get(position - 1), "status");
				Intent intent = new Intent(getActivity(),
						WorkOrderInfoActivity.class);
				intent.putExtra("oid", oid);
				intent.putExtra("status", String.valueOf(status));
				startActivityForResult(intent, DEL_TERMINATE);
			}
		});
		orderlist.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh drops any search filter, so the reload asks for the unfiltered
				// list.
				orderStatus = "";
				orderName = "";
				order();

			}
		});
	}

	private void order() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", UserService.getUser(getActivity()).getUserId());
		map.put("orderStatus", orderStatus);
		map.put("driverName", orderName);
		// driverId is taken from the host activity's intent and is sent only when that extra is
		// present.
		if (null != getActivity().getIntent().getStringExtra("driverId")) {
			map.put("driverId", getActivity().getIntent()
					.getStringExtra("driverId"));
		}
		DefaultHttpRequest.defaultReqestNoProgress(getActivity(),
				"/freight/myTransportOrders", map, new ICallBack() {

					@Override
					public void execute(HttpResult result) {
						// Exceptions from the cast or from row processing are printed and then
						// swallowed.
						try {
							if ("1".equals(result.getResult())) {
								List<Map<String, String>> listData = (List<Map<String, String>>) result
										.getRsObj();
								// The shared list is emptied in place before refilling. For
								// example, a reply with statuses [1, 6, 3] leaves two rows.
								list.removeAll(list);
								for (int i = 0; i < listData.size(); i++) {
									Map<String, String> map = listData.get(i);
									// Rows with status 6 are skipped here, and
									// WorkOrderFinishFragment keeps only those rows.
									if (6 != MapUtils.getInt(map, "status")) {
										list.add(map);
									}

								}
								orderlist.onRefreshComplete();
								adap();
							} else {
								// The refresh indicator is stopped on failure as well, and then
								// the server's info text is shown.
								orderlist.onRefreshComplete();
								Toast.makeText(getActivity(),
										result.getInfo(), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void adap() {
		// The empty-view text is set only once, so repeated reloads don't replace an existing
		// empty view.
		if (orderlist.getEmptyView() == null) {
			orderlist.setEmptyViewText("未找到相关信息");
		}
		// A new adapter is built over the same list after every successful load.
		adapter = new BaseListAdapter(getActivity(), R.layout.order_lis_item,
				list, new DataBindListener() {

					@Override
					public void bind(View view,
							Map<String, String> map) {
						TextView orderstatus = (TextView) view
								.findViewById(R.id.order_status);
						TextView orderdriverName = (TextView) view
								.findViewById(R.id.order_driverName);
						TextView orderNumber = (TextView) view
								.findViewById(R.id.order_no);
						TextView orderdriverTel = (TextView) view
								.findViewById(R.id.order_driverTel);
						int status = MapUtils
								.getInt(map, "status");
						String[] arrStatus = getResources()
								.getStringArray(R.array.work_order_status);
						// The label at the index equal to status is used. For example, status 3
						// shows arrStatus[3], and a status outside the array leaves the text
						// unchanged.
						for (int i = 0; i < arrStatus.length; i++) {
							if (status == i) {
								orderstatus.setText(arrStatus[i]);
							}
						}
						// Statuses 2 and 4 are drawn in red, and every other status in blue.
						if (2 == status || 4 == status) {
							orderstatus.setTextColor(getResources()
									.getColor(R.color.red));
						} else {
							orderstatus.setTextColor(getResources()
									.getColor(R.color.blue));
						}
						orderNumber.setText(MapUtils.getString(map,
								"orderNo"));
						orderdriverName.setText(MapUtils.getString(map,
								"driverName"));
						orderdriverTel.setText(MapUtils.getString(map,
								"driverTel"));

					}
				});
		orderlist.setAdapter(adapter);
	}

	private class RefreshBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A "myOrderSearch" broadcast copies its extras into the filters, and getStringExtra
			// gives null for an absent extra. A "myOrderDeal" broadcast just reloads with the
			// current filters.
			if ("myOrderSearch".equals(intent.getAction())) {
				orderStatus = intent.getStringExtra("orderStatus");
				orderName = intent.getStringExtra("orderName");
			}

			order();

		}
	}

	public void regRefresh() {
		filter.addAction("myOrderDeal");
		filter.addAction("myOrderSearch");
		// The receiver is registered on the host activity, so onDestroy must unregister it from
		// that same activity.
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// Unregistering here pairs with regRefresh, which runs in onCreateView.
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
		super.onDestroy();
	}

}
