/*
 * Shows the current user's own truck listings from freight.getMyTruckSourceList in a paged
 * RefreshListView with pull-to-refresh, filters and delete. The refresh listener, the search
 * receiver and the load-more listener write the filter fields and the static pageNum, and
 * loadTruckList sends them all; TruckSourceListCallback replaces the rows for page 1 and appends
 * later pages. A row is deleted either through the long-press popup and confirmation dialog, or
 * when the detail screen returns RESULT_OK for request 100; both paths end in deleteTruckSource.
 * One receiver is registered in onCreate for "referchMyCS" and "searchMyCS" and removed in
 * onDestroy.
 */
package com.dalrera.jyt.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BackhaulCSAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCarSourseFragment extends StatisticsFragment {
	/**
	 * Static, so every instance shares one page counter and it outlives the fragment. It is reset
	 * to 1 by initListeners, refresh and the search receiver, raised by load-more, and stepped
	 * back by TruckSourceListCallback on result "2".
	 */
	public static int pageNum = 1;

	private View rootView;
	RefreshListView listView;
	BackhaulCSAdapter adapter;
	PopupWindow popup;
	private String userId;
	private BroadcastReceiver receiver;
	private IntentFilter filter;

	/**
	 * Filter values sent with every list request; an empty string means no filter. location starts
	 * empty, and refresh and the search receiver set it to "Y" or "N".
	 */
	String departure = "";
	String destination = "";
	String truckType = "";
	String truckLength = "";
	String truckLoad = "";
	String date = "";
	String location = "";
	String searchKey = "";
	/**
	 * Sent as pNum. TruckSourceListCallback compares each page's length with it; for example, 7
	 * rows against 10 turns paging off.
	 */
	int pageSize = 10;

	private void initAdapter() {
		// The adapter holds the rows; this class and the callbacks change them through
		// replaceItems, addItems and removeItem.
		adapter = new BackhaulCSAdapter(getActivity(), R.layout.fragment_car_sourse_item, new ArrayList<Map<String, Object>>());
		// Paging starts enabled; the list callback turns it off when a page comes back short.
		listView.enablePaged();
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		// Reset because the static counter may still hold a later page from an earlier instance.
		pageNum = 1;
		userId = UserInfoStore.getUserInfo(getActivity()).getUserId();
		// The first load uses the initial empty filters and is sent before the listeners are
		// attached.
		loadTruckList();

		listView.setOnItemClickListener(new MyCarSourseItemClickListener(this));
		listView.setOnItemLongClickListener(new MyCarSourseItemLongClickListener(this));
		listView.setQueryPageListener(new MyCarSourseLoadMoreListener(this));
		listView.setOnRefreshListener(new MyCarSourseRefreshListener(this));
	}

	// 获得车源列表信息
	public void loadTruckList() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userId);
		param.put("pubDate", date);
		param.put("source", departure);
		param.put("dest", destination);
		param.put("truckLength", truckLength);
		param.put("truckLoad", truckLoad);
		param.put("truckType", truckType);
		param.put("isLocation", location);
		param.put("searchKey", searchKey);
		param.put("pNum", String.valueOf(pageSize));
		// pageNum is read when the request is built, so load-more must raise it before calling
		// this.
		param.put("pageNum", String.valueOf(pageNum));

		// The reply goes to TruckSourceListCallback, which uses pageNum == 1 to choose between
		// replacing and appending rows.
		HttpUtil.sendAsyncSilent(getActivity(), "freight.getMyTruckSourceList", param, new TruckSourceListCallback(this));
	}

	/**
	 * 显示删除按钮
	 */
	public void showOperatePopup(int position) {
		// Every long press builds a new layout and PopupWindow and replaces popup; this local
		// rootView is separate from the field.
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.car_sourse_my_car_popup_menu, null, true);
		popup = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		TextView titleTxt = (TextView) rootView.findViewById(R.id.car_sourse_pop_title);
		TextView deleteTxt = (TextView) rootView.findViewById(R.id.car_sourse_pop_delete);
		RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.popup_rl_operate);
		titleTxt.setText(getResources().getString(R.string.car_sourse_operate));
		deleteTxt.setText(getResources().getString(R.string.car_sourse_delete));
		// The operate row opens the delete confirmation for this position.
		rl.setOnClickListener(new DeleteClickListener(this, position));

		// The popup was just created, so it is not showing and this block always runs.
		if (!popup.isShowing()) {
			popup.setOutsideTouchable(true);
			popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			if (rootView != null) {
				rootView.setOnTouchListener(new MyCarSoursePopupTouchListener(this));
			}
			popup.update();
		}

	}

	public void registerRefreshReceiver() {
		// filter must be created before this call, as onCreate does; both register methods add to
		// the same filter and register the same receiver.
		filter.addAction("referchMyCS");
		getActivity().registerReceiver(receiver, filter);
	}

	public void registerSearchReceiver() {
		filter.addAction("searchMyCS");
		getActivity().registerReceiver(receiver, filter);
	}

	/**
	 * 删除货车源
	 * 
	 * @param position
	 *            删除项的位置
	 */
	final void deleteTruckSource(final int position) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userId);
		// position is an adapter index. The row's YL_ID is sent as ylid, and the same index goes
		// to the callback so it can remove that row.
		param.put("ylid", MapValueUtil.getString(adapter.getItemMap(position), "YL_ID"));
		HttpUtil.sendAsyncSilent(getActivity(), "freight.delTruckSource", param, new DeleteTruckSourceCallback(this, position));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 100 is the detail screen started by MyCarSourseItemClickListener; a RESULT_OK
		// result is read for the int extra "index", which names the row to delete.
		case 100:
			switch (resultCode) {
			case Activity.RESULT_OK:
				Bundle bundle = data.getExtras();
				deleteTruckSource(bundle.getInt("index"));
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// receiver and filter must exist before the two register calls, which run before
		// super.onCreate.
		receiver = new MyCarSourseSearchReceiver(this);
		filter = new IntentFilter();
		registerRefreshReceiver();
		registerSearchReceiver();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_car_sourse, container, false);
		listView = (RefreshListView) rootView.findViewById(R.id.bh_car_sourse_lv_car);
		// initAdapter must come first, because initListeners starts the load whose callback writes
		// to adapter and listView.
		initAdapter();
		initListeners();
		return rootView;
	}

	
	@Override
	public void onDestroy() {
		// receiver is set in onCreate; one unregister call removes it for both actions.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	
	
}
