/*
 * Shows a paged, pull-to-refresh list of parks fetched from the freight.getParkSourseList service.
 * onCreateView fires the first request; ParkRefreshCallback then swaps in parkList and calls
 * setupListView, which builds the adapter and wires item click, load-more and refresh listeners.
 * Searches by area or by name reset pageNum to 1 and clear the other filter, while load-more
 * appends pages. areaCode, parkName and pageNum are shared with those helper classes and read on
 * each request.
 */
package com.dalrera.jyt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.ResultCallback;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkListFragment extends StatisticsFragment {
	private View rootView;
	RefreshListView listView;
	List<Map<String, String>> parkList;
	BaseListAdapter adapter;
	String areaCode;
	private int pageSize = 10;
	int pageNum = 1;
	String parkName = "";
	private String userId;

	/**
	 * Rebuilt after each first-page response, so the adapter wraps the current parkList; paging
	 * stays on only when that page came back full.
	 */
	void setupListView() {
		listView = (RefreshListView)rootView.findViewById(R.id.list_park);
		listView.enablePaged();// 开启分页
		adapter = new BaseListAdapter(getActivity(), R.layout.listview_item, parkList, new ParkItemBinder(this));
		listView.setAdapter(adapter);
		if (parkList.size() < pageSize) {
			listView.disablePaged();
		} else {
			listView.enablePaged();
		}
		if (listView.getState() == RefreshListView.REFRESHING) {
			listView.onRefreshComplete();
		}

		if (listView.getEmptyView() == null) {
			listView.setEmptyViewText("未找到相关园区");
		}

		listView.setOnItemClickListener(new ParkItemClickListener(this));
		listView.setQueryPageListener(new ParkLoadMoreListener(this));
		listView.setOnRefreshListener(new ParkRefreshListener(this));
	}

	/**
	 * pNum carries the page size and pageNum the 1-based page; lCity is always sent empty.
	 */
	void requestParkList(ResultCallback callback) {
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("userid", userId);
		parameter.put("lCity", "");
		parameter.put("areaCode", areaCode);
		parameter.put("pName", parkName);
		parameter.put("pNum", String.valueOf(pageSize));
		parameter.put("pageNum", String.valueOf(pageNum));
		HttpUtil.sendAsyncSilent(getActivity(), "freight.getParkSourseList", parameter, callback);

	}

	public void searchByArea(String areaCode) {
		// Skipped when the fragment is not attached, since the request needs getActivity().
		if (this.isAdded()) {
			this.areaCode = areaCode;
			pageNum = 1;
			parkName = "";
			requestParkList(new ParkRefreshCallback(this));
		}
	}

	public void searchByName(String parkName) {
		this.parkName = parkName;
		pageNum = 1;
		areaCode = "";
		requestParkList(new ParkRefreshCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parkList = new ArrayList<Map<String, String>>();
		rootView = inflater.inflate(R.layout.park, container, false);
		userId = UserInfoStore.getUserInfo(getActivity()).getUserId();
		requestParkList(new ParkRefreshCallback(this));
		return rootView;
	}
}
