/*
 * Shows the current user's collected truck sources in a refreshable list and lets the user open or
 * un-collect an entry. onCreate registers a receiver for COLLECT_CS, and any such broadcast
 * reloads the list. onCreateView builds the adapter over collectData and then does the first load.
 * Loads fill collectData in place, and a long press on a row opens a popup whose cancel action
 * sends an un-collect request and removes that row locally. collectData is the one list shared by
 * the adapter, the click handlers and both HTTP callbacks.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarSourseCollectFragment extends BaseFragment {

	/**
	 * Broadcast action that triggers a full reload of the collected list.
	 */
	public static final String COLLECT_CS = "collectCS";
	private View view;
	private RefreshListView listView;
	private BackhaulCSAdapter adapter;
	private String userId;
	private PopupWindow popupWindow;
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(COLLECT_CS))
				carSourseCollect();
		}
	};
	/**
	 * Created once in init and only mutated in place afterwards, so the adapter keeps seeing the
	 * same list object.
	 */
	private List<Map<String, Object>> collectData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_car_sourse, container, false);
		listView = (RefreshListView) view
				.findViewById(R.id.bh_car_sourse_lv_car);
		// init must run before register, because register starts a load whose callback writes to
		// collectData and the adapter.
		init();
		register();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered before the view exists, and kept until onDestroy, so reload broadcasts are
		// received for the fragment's whole lifetime.
		registerBoradcast();
		super.onCreate(savedInstanceState);
	}
	/**
	 * 初始化
	 */
	private void init() {
		collectData = new ArrayList<Map<String, Object>>();
		adapter = new BackhaulCSAdapter(getActivity(),
				R.layout.fragment_car_sourse_item, collectData);
		listView.setAdapter(adapter);
	}
	/**
	 * 加载数据并绑定列表事件
	 */
	private void register() {
		// userId is read before the first load because every request sends it.
		userId = UserService.getUser(getActivity()).getUserId();
		carSourseCollect();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						CarSourseInfoActivity.class);
				// List positions are one ahead of collectData indices, so position 1 reads element
				// 0.
				intent.putExtra("ylId",
						MapUtils.getString(collectData.get(position - 1),
								"YL_ID"));
				intent.putExtra("collectId", MapUtils.getString(
						collectData.get(position - 1), "COLLECTID"));
				intent.putExtra("carSourseType", "backhaul");
				startActivity(intent);
			}

		});
		
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The same one-step offset is applied, so showPopup receives a collectData index;
				// returning true consumes the long press.
				showPopup(position - 1);
				return true;
			}
		});
	}

	// 获取数据
	private void carSourseCollect() {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId); // 用户id

		DefaultHttpRequest.defaultReqestNoProgress(getActivity(),
				"/freight/collectTruckSourceList", map, new ICallBack() {
					@Override
					public void execute(HttpResult result) {
						try {
							// The string "1" marks success; any other result shows the server's
							// info text instead.
							if ("1".equals(result.getResult())) {
								List<Map<String, Object>> rsList = (List<Map<String, Object>>) result
										.getRsObj();
								// Clears the list in place rather than replacing it, which keeps
								// the adapter bound to the same list.
								collectData.removeAll(collectData);
								// A null result list leaves the list empty, so the empty-view text
								// shows.
								if (rsList != null) {
									collectData.addAll(rsList);
								}
								// The empty text is set only the first time, while no empty view
								// exists yet.
								if (listView.getEmptyView() == null) {
									listView.setEmptyViewText("未找到相关车源");
								}
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(getActivity(), result.getInfo(),
										Toast.LENGTH_LONG).show();
							}

						} catch (Exception e) {
							// Failures, including a failed cast of getRsObj, are only printed.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 取消收藏
	 */
	public void unCollectCarSourse(final int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		// position is a collectData index captured when the popup was opened.
		map.put("ylid",
				MapUtils.getString(collectData.get(position), "YL_ID"));
		DefaultHttpRequest.defaultReqestNoProgress(getActivity(),
				"/freight/unCollectTruckSource", map, new ICallBack() {

					@Override
					public void execute(HttpResult result) {
						try {
							if ("1".equals(result.getResult())) {
								Toast.makeText(getActivity(), "取消收藏成功！",
										Toast.LENGTH_SHORT).show();
								// The row is removed locally instead of reloading, so the index
								// must still point to the same entry when the reply arrives.
								collectData.remove(position);
								adapter.notifyDataSetChanged();
								popupWindow.dismiss();
							} else {
								popupWindow.dismiss();
								Toast.makeText(getActivity(), result.getInfo(),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 显示弹出框
	 * 
	 * @param position
	 */
	public void showPopup(final int position) {
		View mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.collection_car_popup_menu, null, true);
		// A full-screen, focusable popup; the background drawable is what lets an outside touch or
		// the back key dismiss it.
		popupWindow = new PopupWindow(mView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		TextView tvCancleCollect = (TextView) mView
				.findViewById(R.id.car_sourse_collect_cancel);
		TextView tvCS = (TextView) mView.findViewById(R.id.good_sourse_pop_title);
		tvCS.setText(getResources().getString(R.string.collect_carsourse_operate));
		// A newly created window is never showing yet, so this branch runs on every call.
		if (!popupWindow.isShowing()) {
			popupWindow.setOutsideTouchable(true);// 设置可允许在外点击消失
			popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			if (mView != null) {
				// A touch on the popup's root view dismisses it; returning false leaves the touch
				// unconsumed.
				mView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						popupWindow.dismiss();
						return false;
					}
				});
			}
			popupWindow.update();
		}

		// The popup is dismissed in the request callback, not here, so it stays open until the
		// server answers.
		tvCancleCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				unCollectCarSourse(position);
			}
		});
	}

	public void registerBoradcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(COLLECT_CS);
		getActivity().registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// The receiver is assigned at declaration, so this undoes the registration made in
		// onCreate.
		if (broadcastReceiver != null) {
			getActivity().unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}
}
