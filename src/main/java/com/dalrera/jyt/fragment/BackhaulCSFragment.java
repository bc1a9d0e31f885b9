/*
 * Shows a paged list of truck sources from "/freight/getTruckSourceList", where pull-to-refresh,
 * paging and search broadcasts all set fields and then call the same request method. The filter
 * fields and the static pageNum are shared state: every trigger changes them first and then calls
 * getCarSourse, which reads them to build the request. onCreate registers the broadcast receiver
 * before any view exists, and onCreateView then builds the adapter, loads page 1 and attaches the
 * listeners. Page 1 replaces the list and later pages are appended. A page shorter than the page
 * size turns paging off.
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
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.CarSourseInfoActivity;
import com.dalrera.jyt.adapter.BackhaulCSAdapter;
import com.dalrera.jyt.base.BaseFragment;
import com.dalrera.jyt.http.DefaultHttpRequest;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.utils.MapUtils;
import com.dalrera.jyt.view.RefreshListView;
import com.dalrera.jyt.view.OnRefreshListener;
import com.dalrera.jyt.view.OnQueryPageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackhaulCSFragment extends BaseFragment {
	/**
	 * Static, so it is shared by every instance of this fragment; register, refresh and each
	 * broadcast reset it to 1, and paging increments it.
	 */
	public static int pageNum = 1;
	public static final int CARSOUTSE_SEARCH = 200;
	private View view;
	private RefreshListView listView;
	private BackhaulCSAdapter adapter;
	/**
	 * Search filters sent with each request, kept as empty strings rather than null so every
	 * request parameter has a value.
	 */
	private String depa="",dest="",location ="",type="",length="",load="",date="";
	private String isLocation = "";
	private String searchKey = "";
	private BroadcastReceiver refreshReceiver;
	private IntentFilter filter;
	/**
	 * Page size sent as "pNum"; a response with fewer rows than this turns paging off.
	 */
	private int pNum = 10;

	private String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_car_sourse, container, false); 
		listView = (RefreshListView) view.findViewById(R.id.bh_car_sourse_lv_car);
		init();
		register();
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The receiver and filter must exist before regSearchCS runs, because it adds actions to
		// filter and registers refreshReceiver.
		refreshReceiver = new RefreshBroadcastReceiver();
		filter = new IntentFilter();
		regSearchCS();
		super.onCreate(savedInstanceState);
	}
	
	private void init() {
		// The adapter starts empty; getCarSourse fills it.
		adapter= new BackhaulCSAdapter(getActivity(),R.layout.fragment_car_sourse_item,new ArrayList<>());
		listView.enablePaged();
		listView.setAdapter(adapter);
	}
	
	private void register() {
		pageNum = 1;
		// userId is read here so the item-click listener below can pass it to the detail screen.
		userId=UserService.getUser(getActivity()).getUserId();
		getCarSourse();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent= new Intent(getActivity(), CarSourseInfoActivity.class);
				intent.putExtra("userId", userId);
				// Adapter items are read at position - 1, so the clicked row at position 1 maps to
				// the first adapter item.
				intent.putExtra("ylId", MapUtils.getString(adapter.getItem(position-1), "YL_ID"));
				intent.putExtra("collectId", MapUtils.getString(adapter.getItem(position-1), "COLLECTID"));
				intent.putExtra("carSourseType", "backhaul");
				startActivityForResult(intent, CARSOUTSE_SEARCH);
			}
		});
		listView.setQueryPageListener(new OnQueryPageListener() {

			@Override
			public void onQueryPage() {
				// The page is advanced before the request; the failure branch in getCarSourse
				// steps it back.
				pageNum++;
				getCarSourse();
			}

		});
		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh clears every filter and sets isLocation to "N", so it always reloads the
				// unfiltered first page.
				pageNum = 1;
				searchKey = "";
				depa = "";
				dest = "";
				location = "";
				type = "";
				length = "";
				load = "";
				date = "";
				isLocation = "N";
				getCarSourse();
			}
		});
	}
	
	/**
	 * Builds the request from the current filter fields, pNum and pageNum, sends it without a
	 * progress dialog, and updates the list in the callback.
	 */
	public void getCarSourse() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pubDate", date);
		params.put("source", depa);
		params.put("dest", dest);
		params.put("truckLength", length);
		params.put("truckLoad",load);
		params.put("truckType", type);
		params.put("isLocation", isLocation);
		params.put("searchKey", searchKey);
		params.put("pNum", String.valueOf(pNum));
		params.put("pageNum", String.valueOf(pageNum));
		DefaultHttpRequest.defaultReqestNoProgress(getActivity(),
					"/freight/getTruckSourceList", params, new ICallBack() {
				@Override
				public void execute(HttpResult result) {
					try {
						if ("1".equals(result.getResult())) {
							if(result.getRsObj() != null){
								@SuppressWarnings("unchecked")
								List<Map<String, Object>> listDataList = (List<Map<String, Object>>) result.getRsObj();
								// With pNum 10, a reply of 7 rows disables paging, while a reply
								// of 10 keeps it enabled so one more page can be queried.
								if(listDataList.size()<pNum){
									listView.disablePaged();
								}else{
									listView.enablePaged();
								}
								// Page 1 replaces the adapter contents; any later page is appended
								// after the rows already shown.
								if(pageNum==1){
									adapter.reLoad(listDataList);
								}else{
									adapter.addAll(listDataList);
								}
							}
							// The empty-list text is set only once, when no empty view exists yet.
							if (listView.getEmptyView() == null) {
								listView.setEmptyViewText("未找到相关车源");
							}
							// This ends the refresh indicator only when a pull-to-refresh started
							// this load.
							if (listView.getState() == RefreshListView.REFRESHING) {
								listView.onRefreshComplete();
							}
						} else {
							// Any result other than "1" shows the server's message, steps back the
							// page that failed and ends a running refresh; the list stays as it was.
							if (pageNum > 1)
								pageNum--;
							Toast.makeText(getActivity(),result.getInfo(), Toast.LENGTH_SHORT).show();
							if (listView.getState() == RefreshListView.REFRESHING) {
								listView.onRefreshComplete();
							}
						}
					} catch (Exception e) {
						// Any exception from the result handling is only printed, so the list
						// keeps its previous state.
						e.printStackTrace();
					}

				}
			});
		}
		/**
		  * 广播接收车源信息搜索条件
		  */
		private class RefreshBroadcastReceiver extends BroadcastReceiver {
			@Override
			 public void onReceive(Context context, Intent intent) {
				 
				// Each new search restarts from the first page.
				pageNum = 1;
				// A broadcast without extras clears all filters; otherwise each missing extra
				// becomes an empty string.
				if(intent.getExtras() == null){
					depa = "";
					dest = "";
					location = "";
					type = "";
					length = "";
					load = "";
					date = "";
					searchKey = "";
				}else{
					depa = intent.getStringExtra("depa")==null?"":intent.getStringExtra("depa");
					dest = intent.getStringExtra("dest")==null?"":intent.getStringExtra("dest");
					location = intent.getStringExtra("location")==null?"":intent.getStringExtra("location");
					type = intent.getStringExtra("type")==null?"":intent.getStringExtra("type");
					length = intent.getStringExtra("length")==null?"":intent.getStringExtra("length");
					load = intent.getStringExtra("load")==null?"":intent.getStringExtra("load");
					date = intent.getStringExtra("date")==null?"":intent.getStringExtra("date");
					searchKey = intent.getStringExtra("searchKey")==null?"":intent.getStringExtra("searchKey");
				}
				isLocation = "N";
				// isLocation becomes "Y" only when the location extra equals the literal in this
				// check; any other value gives "N".
				if("是".equals(location)){
					isLocation = "Y";
				}else{
					isLocation = "N";
				}
				getCarSourse();
		 	}
		}
			
   
	    /**
		 * 注册接收广播
		 */
		public void regSearchCS(){
			// Both actions are handled by the same receiver.
			filter.addAction("searchCS");
			filter.addAction("referchCS");
			this.getActivity().registerReceiver(refreshReceiver,filter);
		}
		@Override
		public void onDestroy() {
			// The receiver is unregistered here to match the registration done in onCreate.
			if(refreshReceiver != null){
				this.getActivity().unregisterReceiver(refreshReceiver);
			}
			super.onDestroy();
		}
}
