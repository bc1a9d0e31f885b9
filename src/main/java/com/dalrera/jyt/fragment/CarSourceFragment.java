/*
 * Fragment that shows a paged, pull-to-refresh list of truck sources loaded from the server with
 * the current filter fields. onCreate registers ConditionSearchReceiver for the searchCS and
 * referchCS broadcasts, and onDestroy unregisters it. onCreateView builds the adapter, resets to
 * page 1, requests the first page, and connects item clicks, paging and refresh to helper
 * listeners. loadCarSources sends the filter fields plus the paging values and passes the reply to
 * CarSourcePageCallback.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BackhaulCSAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 车源信息列表
 * 
 */
public class CarSourceFragment extends StatisticsFragment {
	private View rootView;
	RefreshListView listView;
	BackhaulCSAdapter adapter;
	String userId;

	// 筛选数据
	String source = "";
	String dest = "";
	String truckWeight = "";
	String truckType = "";
	String truckLength = "";
	String truckLoad = "";
	String pubDate="";
	String isLocation = "";
	String searchKey = "";

	// 分页数据
	public static int pageNum = 1;
	int pageSize = 10;

	private BroadcastReceiver receiver;
	private IntentFilter filter;

	private void initAdapter() {
		// The adapter starts with an empty list, and paging is switched on before the first
		// request.
		adapter = new BackhaulCSAdapter(getActivity(), R.layout.fragment_car_sourse_item, new ArrayList<>());
		listView.enablePaged();

		listView.setAdapter(adapter);
	}

	private void initData() {
		pageNum = 1;
		userId = UserInfoStore.getUserInfo(getActivity()).getUserId();

		// 加载页面数据
		loadCarSources();

		listView.setOnItemClickListener(new CarSourceItemClickListener(this));
		listView.setQueryPageListener(new PagingListener(this));
		listView.setOnRefreshListener(new ResetFilterListener(this));

	}

	/**
	 * 获取车源列表
	 */
	public void loadCarSources() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", UserInfoStore.getUserInfo(getActivity()).getUserId());
		params.put("pubDate", pubDate);
		params.put("source", source);
		params.put("dest", dest);
		params.put("truckLength", truckLength);
		params.put("truckLoad", truckLoad);
		params.put("truckType", truckType);
		params.put("isLocation", isLocation);
		params.put("searchKey", searchKey);

		// pNum carries the page size and pageNum the 1-based page index, both as strings; the
		// first page sends pNum=10 and pageNum=1.
		params.put("pNum", pageSize + "");
		params.put("pageNum", pageNum + "");
		// 查询车源数据
		HttpUtil.sendAsyncSilent(getActivity(), "freight.getTruckSourceList", params, new CarSourcePageCallback(this));
	}



	/**
	 * 注册筛选Receiver
	 */
	public void registerSearchReceiver() {
		// This method only adds actions and registers, so it depends on onCreate having already
		// created receiver and filter.
		filter.addAction("searchCS");
		filter.addAction("referchCS");
		getActivity().registerReceiver(receiver, filter);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration uses getActivity(), which has a value here because onCreate runs after the
		// fragment is attached.
		receiver = new ConditionSearchReceiver(this);// 注册筛选receiver
		filter = new IntentFilter();
		registerSearchReceiver();// 注册筛选receiver
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_car_sourse, container, false);
		listView = (RefreshListView) rootView.findViewById(R.id.bh_car_sourse_lv_car);
		initAdapter();
		initData();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Unregistering matches the registration in onCreate, so the activity stops delivering
		// broadcasts to a destroyed fragment.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

}
