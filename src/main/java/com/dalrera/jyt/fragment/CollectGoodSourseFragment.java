/*
 * Shows the current user's list from the freight.collectCargoList call in a RefreshListView, and
 * lets a long press cancel one entry. onCreate registers a receiver for "collectGS" broadcasts.
 * onCreateView builds the adapter over dataList and then starts the load with the user id, and
 * CollectListCallback refills dataList in place. A tap opens a detail screen; a long press opens a
 * popup whose operate row calls cancelCollect, and CollectGoodSourseCancelCallback then removes
 * that row. The listeners and callbacks read and write the package-private fields listView,
 * dataList, adapter, userId and popup directly.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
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
import com.dalrera.jyt.adapter.OnLineGoodAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectGoodSourseFragment extends StatisticsFragment {

	private View rootView;
	RefreshListView listView;
	/**
	 * Backing list the adapter was built over; after initAdapter the callbacks change it in place
	 * (cleared, refilled, rows removed) rather than replacing it.
	 */
	List<Map<String, Object>> dataList;
	OnLineGoodAdapter adapter;
	/**
	 * Set in initListeners before the first load; loadCollectList and cancelCollect both send it
	 * as userid.
	 */
	String userId;
	/**
	 * Most recently opened operate popup; each showOperatePopup replaces it, and the cancel
	 * callback and touch listener dismiss it.
	 */
	PopupWindow popup;

	/**
	 * Created with the fragment so onCreate can register it before any view exists; it calls
	 * loadCollectList when a "collectGS" broadcast arrives.
	 */
	private BroadcastReceiver receiver = new CollectGoodSourseReceiver(this);

	/**
	 * Must run before initListeners, because the load it starts ends in a callback that writes
	 * into dataList and notifies adapter.
	 */
	private void initAdapter() {
		dataList = new ArrayList<Map<String, Object>>();
		adapter = new OnLineGoodAdapter(getActivity(), R.layout.fragment_online_good_sourse_item, dataList);
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		userId = UserInfoStore.getUserInfo(getActivity())
				.getUserId();
		// The request is asynchronous; the list is filled later by CollectListCallback, which may
		// run after the listeners below are attached.
		loadCollectList();

		listView.setOnItemClickListener(new CollectGoodSourseItemClickListener(this));
		listView.setOnItemLongClickListener(new CollectGoodSourseItemLongClickListener(this));
	}

	// 获得收藏列表
	/* package */final void loadCollectList() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userId);
		// Results go to CollectListCallback; the broadcast receiver also calls this method to
		// reload the list.
		HttpUtil.sendAsyncSilent(getActivity(), "freight.collectCargoList", param,
				new CollectListCallback(this));
	}

	/**
	 * 注册广播
	 */
	public void registerCollectReceiver() {
		// Registers on the host activity, so this needs an attached activity; onDestroy
		// unregisters the same receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("collectGS");
		getActivity().registerReceiver(receiver, filter);
	}

	/**
	 * position is a zero-based index into dataList (the long-pressed list position minus one). The
	 * gid of that row is sent, and the callback removes the same index on success.
	 */
	public void cancelCollect(int position) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userid", userId);
		param.put("gid", MapValueUtil.getString(dataList.get(position), "gid"));
		HttpUtil.sendAsyncSilent(getActivity(), "freight.unCollectCargoSource", param,
				new CollectGoodSourseCancelCallback(this, position));

	}

	public void showOperatePopup(int position) {
		// Every call inflates a new layout and PopupWindow and overwrites popup; this local
		// rootView is separate from the field.
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.car_sourse_my_car_popup_menu, null, true);
		popup = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// Gives the popup a background so it can react to touches outside its content.
		popup.setBackgroundDrawable(new BitmapDrawable());
		
		TextView deleteTxt = (TextView) rootView.findViewById(R.id.car_sourse_pop_delete);
		TextView titleTxt = (TextView) rootView.findViewById(R.id.car_sourse_pop_title);
		RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.popup_rl_operate);
		deleteTxt.setText(getResources().getString(R.string.car_cancel_collect));
		titleTxt.setText(getResources().getString(R.string.collect_goodsourse_operate));
		// popup was created just above, so it is not yet showing and this block always runs.
		if(!popup.isShowing()){
			 popup.setOutsideTouchable(true); 
			 popup.showAtLocation(rootView, Gravity.CENTER, 0,0);
			 if(rootView!=null){
				 // Any touch that reaches the full-screen content view dismisses the popup.
				 rootView.setOnTouchListener(new CollectGoodSoursePopupTouchListener(this));
				
			 }
			 popup.update();
		}
		
		// The operate row cancels the collection for this position.
		rl.setOnClickListener(new PopupOperateClickListener(this, position));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The receiver is registered before super.onCreate and stays registered until onDestroy.
		registerCollectReceiver();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_good_source, container, false);
		listView = (RefreshListView) rootView.findViewById(R.id.lv_my_good_source);

		// Order matters: the adapter and dataList must exist before initListeners starts the load.
		initAdapter();
		initListeners();

		return rootView;
	}

	@Override
	public void onDestroy() {
		// receiver is set when the fragment is constructed, so this check passes; it pairs with
		// registerCollectReceiver in onCreate.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	

}
