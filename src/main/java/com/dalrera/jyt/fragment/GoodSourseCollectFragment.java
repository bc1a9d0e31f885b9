/*
 * Shows the current user's collected cargo sources in a pull-to-refresh list and lets the user
 * open or uncollect each one. onCreate registers a receiver for the COLLECT_GS action, and each
 * matching broadcast reloads the list; onDestroy unregisters it. onCreateView builds the adapter
 * over collectData and then calls goodSourseCollect to fetch the list. A tap opens
 * GoodSourseInfoActivity, and a long press shows a popup whose button sends the uncollect request.
 * The adapter and both callbacks share the same collectData list, so it is changed in place and
 * never replaced.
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
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.GoodSourseInfoActivity;
import com.dalrera.jyt.adapter.OnLineGoodAdapter;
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

public class GoodSourseCollectFragment extends BaseFragment {

	private RefreshListView listView;
	private View view;
	/**
	 * Owned by the adapter as well; clear and refill it in place or the adapter keeps showing the
	 * old list.
	 */
	private List<Map<String, Object>> collectData;
	private OnLineGoodAdapter adapter;
	private String gid;
	private String userId;
	private PopupWindow popupWindow;
	/**
	 * Action name that other screens broadcast to make this list reload; the receiver compares
	 * against the same literal.
	 */
	public static final String COLLECT_GS="collectGS";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my_good_source, container,
				false);
		listView = (RefreshListView) view.findViewById(R.id.lv_my_good_source);
		// init must run before register, because register starts the load whose callback fills
		// collectData and notifies adapter.
		init();
		register();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment instance, not just its view.
		registerBoradcast();
		super.onCreate(savedInstanceState);
	}

	private void init() {
		collectData = new ArrayList<Map<String, Object>>();
		adapter = new OnLineGoodAdapter(getActivity(),
				R.layout.fragment_online_good_sourse_item, collectData);
		listView.setAdapter(adapter);
	}

	private void register() {
		userId = UserService.getUser(getActivity()).getUserId();
		goodSourseCollect();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						GoodSourseInfoActivity.class);
				// The clicked position is one higher than the collectData index, so row 1 reads
				// element 0.
				intent.putExtra("gid",
						MapUtils.getString(collectData.get(position - 1), "gid"));
				intent.putExtra("userId",userId);
				intent.putExtra("carSourseType","backhaul");
				startActivity(intent);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Same offset as a tap: the popup receives the collectData index.
				showPopup(position - 1);
				return true;
			}
		});
	}
	/**
	 * Posts userid to /freight/collectCargoList; a result of "1" replaces the list contents with
	 * rsObj, and any other result shows the server's info text as a toast.
	 */
	private void goodSourseCollect() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		DefaultHttpRequest.defaultReqestNoProgress(
				getActivity(), "/freight/collectCargoList", map, new ICallBack() {

					@Override
					public void execute(HttpResult result) {
						try {
							if ("1".equals(result.getResult())) {
								// Removing the list from itself empties it while keeping the same
								// object the adapter holds.
								collectData.removeAll(collectData);
								collectData.addAll((List<Map<String, Object>>) result
										.getRsObj());
								// The empty-view text is set only once, on the first successful
								// load.
								if(listView.getEmptyView()==null){
									listView.setEmptyViewText("未找到相关货源");
								}
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(getActivity(),
										result.getInfo(), Toast.LENGTH_LONG)
										.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * position is a collectData index. On a "1" result that entry is removed locally; either way
	 * the popup is dismissed.
	 */
	public void unCollectCarSourse(final int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userId);
		map.put("gid", MapUtils.getString(collectData.get(position), "gid"));
		DefaultHttpRequest.defaultReqestNoProgress(
				getActivity(), "/freight/unCollectCargoSource", map, new ICallBack() {
					

					@Override
					public void execute(HttpResult result) {
						try {
							if ("1".equals(result.getResult())) {
								Toast.makeText(getActivity(),
										"取消收藏成功！", Toast.LENGTH_SHORT).show();
								collectData.remove(position);
								adapter.notifyDataSetChanged();
								// Dismisses whichever popup showPopup created last, since
								// popupWindow is a shared field.
								popupWindow.dismiss();
							} else {
								popupWindow.dismiss();
								Toast.makeText(getActivity(),
										result.getInfo(), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 长按显示取消收藏按钮
	 * @param position
	 */
	public void showPopup(final int position) {
		View mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.collection_car_popup_menu, null, true);
		// Full-screen and focusable, so the popup covers the list until dismissed.
		popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		TextView tvCancleCollect = (TextView) mView
				.findViewById(R.id.car_sourse_collect_cancel);
		TextView tvGS = (TextView)mView.findViewById(R.id.good_sourse_pop_title);
		tvGS.setText(getResources().getString(R.string.collect_goodsourse_operate));
		
		if (!popupWindow.isShowing()) {
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			if(mView!=null){
				// A touch on the popup's root view dismisses it; returning false leaves the event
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
		tvCancleCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index captured at long-press time is what the request and the later removal
				// use.
				unCollectCarSourse(position);
			}

		});
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any action other than the one registered is ignored.
			if(intent.getAction().equals("collectGS")){
				goodSourseCollect();
			}
		}
	};
	
	public void registerBoradcast(){
		IntentFilter filter=new IntentFilter();
		filter.addAction(COLLECT_GS);
		getActivity().registerReceiver(broadcastReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		if(broadcastReceiver!= null){
			getActivity().unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}
}
