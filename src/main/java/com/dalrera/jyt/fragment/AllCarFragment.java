package com.dalrera.jyt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.CarrierListItemBinder;
import com.dalrera.jyt.adapter.DefaultListAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车场-全部车辆: the carriers of the truck yard, page by page from hzService.driverList, filtered
 * by the yard's search box. Its subclasses list one kind of carrier (driverType).
 */
public class AllCarFragment extends StatisticsFragment {

	static final int PAGE_SIZE = 10;

	/** "" every carrier, "1" single trucks, "2" teams. */
	final String driverType;
	String key = "";
	int pageStart = 1;
	RefreshListView listView;
	List<Map<String, String>> drivers = new ArrayList<Map<String, String>>();
	DefaultListAdapter adapter;

	public AllCarFragment() {
		this("");
	}

	AllCarFragment(String driverType) {
		this.driverType = driverType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_caryard, container, false);
		listView = (RefreshListView) rootView.findViewById(R.id.caryard_lv_car);
		adapter = new DefaultListAdapter(getActivity(), R.layout.caryard_item, drivers,
				new CarrierListItemBinder(getActivity()));
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CarYardRefreshListener(this));
		listView.setQueryPageListener(new CarYardPageListener(this));
		listView.setOnItemClickListener(new CarYardItemClickListener(this));
		pageStart = 1;
		loadDrivers();
		return rootView;
	}

	/**
	 * Lists the carriers whose name, plate or phone holds key, from the first page; a page not yet
	 * shown loads them when it is.
	 */
	public void search(String key) {
		this.key = key;
		pageStart = 1;
		if (listView != null) {
			loadDrivers();
		}
	}

	final void loadDrivers() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("USERID", UserInfoStore.getUserInfo(getActivity()).getUserId());
		params.put("KEY", key);
		params.put("DRIVERTYPE", driverType);
		params.put("PAGENUM", String.valueOf(PAGE_SIZE));
		params.put("PAGESTART", String.valueOf(pageStart));
		ApiRequest.request(getActivity(), "hzService.driverList", params, new CarYardListCallback(this));
	}
}
