/*
 * Shows the user's collected trucks in a refreshable list backed by OnLineParkAdapter. onCreate
 * builds a SearchReceiver and registers it for collectPark. onCreateView inflates the list and
 * attaches an empty adapter; setup then returns to page 1, reads the user id and requests the
 * first page. The filter and paging fields are package-visible so helper listeners can change them
 * before calling loadCollectList. Results go to ListResultCallback. A long press opens a popup
 * whose action sends an uncollect request for that row.
 */
package com.dalrera.jyt.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.OnLineParkAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectTruckFragment extends StatisticsFragment {

	/**
	 * Filter values sent with each list request; truckType, truckLength and truckTon are always
	 * sent, even when empty.
	 */
	String truckType = "";
	String truckLength = "";
	String truckTon = "";
	
	/**
	 * locArea, locMethod and truckPlate are added to the request only when AppUtil.isEmpty reports
	 * them non-empty; truckArea is always sent.
	 */
	String locArea="";
	String truckArea="";
	String locMethod="";
	String truckPlate="";
	
	RefreshListView listView;
	OnLineParkAdapter adapter;
	PopupWindow popupWindow;
	private String userId;
	/**
	 * pageSize is sent as pNum and pageNum as pageNum; setup and pull-to-refresh both put pageNum
	 * back to 1.
	 */
	int pageSize=10;
	int pageNum=1;
	private BroadcastReceiver receiver;
	private IntentFilter filter;
	public CollectTruckFragment() {
	}
	
	void showErrorDialog(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.error_info);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.msg_notify_info_sure, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
	}

	private void initAdapter() {
		adapter=new OnLineParkAdapter(getActivity(), R.layout.fragment_online_park_sourse_item, new ArrayList<Map<String,Object>>());
		listView.setAdapter(adapter);
	}

	private void setup(){
		pageNum=1;
		// userId must be read before loadCollectList, which puts it in the request.
		userId = UserInfoStore.getUserInfo(getActivity()).getUserId();
		loadCollectList();

		listView.setOnItemClickListener(new CollectTruckItemClickListener(this));
		listView.setOnItemLongClickListener(new ParkItemLongClickListener(this));
		listView.setOnRefreshListener(new RefreshResetListener(this));
	}
	
	/**
	 * Builds the request from the current filter and paging fields and sends
	 * freight.collectTruckList without blocking; the list is updated by ListResultCallback, not
	 * here.
	 */
	final void loadCollectList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("truckType", truckType);
		params.put("truckLength", truckLength);
		params.put("truckTon", truckTon);
		params.put("truckArea", truckArea);
		if (!AppUtil.isEmpty(locArea)) {
			params.put("locArea", locArea);
		}
		if (!AppUtil.isEmpty(locMethod)) {
			params.put("locMethod", locMethod);
		}
		if (!AppUtil.isEmpty(truckPlate)) {
			params.put("truckPlate", truckPlate);
		}
		params.put("pNum", String.valueOf(pageSize));
		params.put("pageNum", String.valueOf(pageNum));
		HttpUtil.sendAsyncSilent(getActivity(), "freight.collectTruckList",
				params, new ListResultCallback(this));
	}
	
	/**
	 * Needs filter and receiver to exist, which onCreate ensures. Each call adds collectPark to
	 * the same filter and registers the receiver again.
	 */
	public void registerCollectReceiver(){
		filter.addAction("collectPark");
		getActivity().registerReceiver(receiver, filter);
	}
	
	public void showPopupMenu(final int position){
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.car_sourse_my_car_popup_menu, null, true);
		// -1 is MATCH_PARENT for width and height, so the popup fills the window; the final true
		// makes it focusable.
		popupWindow = new PopupWindow(view, - 1, - 1, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		TextView title=(TextView)view.findViewById(R.id.car_sourse_pop_title);
		TextView delete=(TextView)view.findViewById(R.id.car_sourse_pop_delete);
		RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.popup_rl_operate);
		title.setText(getResources().getString(R.string.collect_car_operate));
		delete.setText(getResources().getString(R.string.car_cancel_collect));

		if (!popupWindow.isShowing()) {
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			if (view != null) {
				view.setOnTouchListener(new DismissTouchListener(this));
			}
			popupWindow.update();
		}
		// position is the adapter index that ParkItemLongClickListener passed, already reduced by
		// one.
		layout.setOnClickListener(new CancelCollectListener(this, position));
	}

	/**
	 * Reads TRUCKID from the adapter record at position and sends freight.unCollectTruck;
	 * CancelCollectCallback receives the same position to act on the result.
	 */
	public void cancelCollect(final int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("truckId", MapValueUtil.getString(adapter.getRecord(position), "TRUCKID"));
		HttpUtil.sendAsyncSilent(getActivity(), "freight.unCollectTruck",
				params, new CancelCollectCallback(this, position));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver and filter are built before registerCollectReceiver, which uses both.
		receiver=new SearchReceiver(this);
		filter = new IntentFilter();
		registerCollectReceiver();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// A new view and adapter are built on each call, and setup then reloads page 1.
		rootView = inflater.inflate(R.layout.fragment_online_park_source,
				container, false);
		listView=(RefreshListView)rootView.findViewById(R.id.lv_online_park_resource);

		initAdapter();
		setup();
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate.
		if (receiver != null)
			getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	private View rootView;

}
