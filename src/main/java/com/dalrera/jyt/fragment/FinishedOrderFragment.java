/*
 * Shows the logged-in user's finished transport orders. onCreateView sets up a broadcast receiver
 * for the finish and finish-search actions, sends an asynchronous freight.myTransportOrders
 * request whose result goes to OrderListCallback, and then wires the list's click and refresh
 * listeners. orderStatus and driverName are package-visible filters, so the receiver and the
 * refresh listener can set them before calling loadOrders again.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinishedOrderFragment extends StatisticsFragment {
	private View rootView;
	RefreshListView orderList;
	/**
	 * Backing list for the adapter; onCreateView replaces it with a new empty list, and the item
	 * click listener indexes into it.
	 */
	List<Map<String, String>> orders;

	private BroadcastReceiver receiver;
	private IntentFilter filter;
	private BaseListAdapter adapter;
	private final int requestCode = 5;
	/**
	 * Both filters are always sent, even when empty; the refresh listener resets them to empty.
	 */
	String orderStatus = "";
	String driverName = "";

	public FinishedOrderFragment() {
		super();
	}

	private void initViews() {
		orderList = (RefreshListView) rootView.findViewById(R.id.order_list);
		orderList.setOnItemClickListener(new FinishedOrderItemClickListener(this));
		orderList.setOnRefreshListener(new FinishedOrderRefreshListener(this));
	}

	/**
	 * 获取工单列表
	 */
	final void loadOrders() {
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", UserInfoStore.getUserInfo(getActivity()).getUserId());
		params.put("orderStatus", orderStatus);
		params.put("driverName", driverName);
		// A driverId extra on the hosting activity's intent narrows the request to that driver.
		if (getActivity().getIntent().getStringExtra("driverId") != null) {
			params.put("driverId", getActivity().getIntent().getStringExtra("driverId"));
		}
		HttpUtil.sendAsyncSilent(getActivity(), "freight.myTransportOrders", params, new OrderListCallback(this));
	}

	final void refreshAdapter() {
		// The empty-list text is set only once, while a new adapter is built over the same orders
		// list on every call.
		if (orderList.getEmptyView() == null) {
			orderList.setEmptyViewText("未找到相关信息");
		}
		adapter = new BaseListAdapter(getActivity(), R.layout.order_lis_item, orders, new FinishedOrderItemBinder(this));
		orderList.setAdapter(adapter);
	}

	/**
	 * 注册页面通信
	 */
	public void registerOrderReceiver() {
		filter.addAction("myOrderFinish");
		filter.addAction("myOrderFinishSearch");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_work_order, container, false);
		// A receiver left from an earlier onCreateView of this fragment is unregistered before a
		// new one replaces it, so only the newest one stays registered.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		receiver = new OrderSearchReceiver(this);
		filter = new IntentFilter();
		registerOrderReceiver();
		orders = new ArrayList<>();

		loadOrders();
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// The receiver was registered on the activity, so it is unregistered here to stop
		// broadcasts reaching a destroyed fragment.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

}
