/*
 * Shows the current user's own published vehicle sources in a paged, pull-to-refresh list, and
 * lets the user open or delete them. The filter fields and pageNum make up the request that
 * getCarSourse sends. The first page replaces the adapter's rows and later pages are appended.
 * Pull-to-refresh and the broadcast receiver both reset the page to 1 and rewrite the filters
 * before fetching again. Deletion starts either from a long-press popup with a confirm dialog or
 * from a RESULT_OK returned by the detail screen, and both paths end in delCarSourse, which
 * removes the row by its adapter index.
 */
package com.dalrera.jyt.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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
import com.dalrera.jyt.view.OnRefreshListener;
import com.dalrera.jyt.view.OnQueryPageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCSFragment extends BaseFragment {

	private View view;

	private RefreshListView listView;

	private BackhaulCSAdapter adapter;

	private String userId;

	// 筛选条件
	private String depa = "";// 出发地
	private String dest = "";// 目的地
	private String type = "";// 车型
	private String length = "";// 车长
	private String load = "";// 载重
	private String date = "";// 发布时间
	/**
	 * Starts empty, but pull-to-refresh and every broadcast set it to "Y" or "N" before fetching.
	 */
	private String isLocation = "";// 是否定位
	/**
	 * Free-text key sent with the query; it is cleared on refresh and on every broadcast unless
	 * the broadcast carries one.
	 */
	private String searchKey = "";

	/**
	 * One-based page index. Being static, it is shared by every instance of this fragment. It is
	 * raised by the paging listener and lowered again when a later page fails.
	 */
	public static int pageNum = 1;
	/**
	 * Page size sent to the server; a page with fewer rows than this is treated as the last one
	 * and turns paging off.
	 */
	private int pNum = 10;

	private PopupWindow popupWindow;

	/**
	 * Request code for the detail screen; a RESULT_OK under it deletes the row at the returned
	 * "index".
	 */
	public static final int CARSOUTSE_DELETE = 100;
	public static final int CARSOUTSE_SEARCH = 200;

	/**
	 * One receiver serves both the "referchMyCS" and "searchMyCS" actions through the shared
	 * filter.
	 */
	private BroadcastReceiver refreshReceiver;
	private IntentFilter filter;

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
		// The receiver and filter must exist before regRefreshCS and regSearchCS, which add
		// actions to this filter and register this receiver.
		refreshReceiver = new getBroadcastReceiver();
		filter = new IntentFilter();

		regRefreshCS();
		regSearchCS();
		super.onCreate(savedInstanceState);
	}

	private void init() {
		// The adapter starts with no rows; getCarSourse fills it.
		adapter = new BackhaulCSAdapter(this.getActivity(), R.layout.fragment_car_sourse_item, new ArrayList<Map<String, Object>>());
		listView.enablePaged();
		listView.setAdapter(adapter);
	}

	private void register() {
		// Resetting to page 1 makes the first fetch replace the list rather than append to it.
		pageNum = 1;
		userId = UserService.getUser(getActivity()).getUserId();

		getCarSourse();// 获取车源

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(getActivity(),
						CarSourseInfoActivity.class);
				// Positions from the list are one ahead of adapter indices here, so tapping
				// position 3 opens adapter item 2.
				intent.putExtra("ylId", MapUtils.getString(adapter.getItem(position - 1), "YL_ID"));
				intent.putExtra("collectId", MapUtils.getString(adapter.getItem(position - 1), "COLLECTID"));
				intent.putExtra("carSourseType", "my");// 表示是自己发布的车源
				intent.putExtra("position", String.valueOf(position - 1));
				startActivityForResult(intent, CARSOUTSE_DELETE);
			}
		});

		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {

				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				showPopup(position - 1);
				return true;
			}
		});

		listView.setQueryPageListener(new OnQueryPageListener() {

			@Override
			public void onQueryPage() {
				pageNum++;
				getCarSourse();
			}
		});

		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh drops every filter and search key and reloads page 1 without
				// location filtering.
				pageNum = 1;
				searchKey = "";
				depa = "";
				dest = "";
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
	 * Sends the current filters and page to the server. Any result other than "2" counts as
	 * success: the row list in rsObj either replaces the adapter contents (page 1) or is appended
	 * (later pages), and its size decides whether paging stays on.
	 */
	public void getCarSourse() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("pubDate", date);
		params.put("source", depa);
		params.put("dest", dest);
		params.put("truckLength", length);
		params.put("truckLoad", load);
		params.put("truckType", type);
		params.put("isLocation", isLocation);
		params.put("searchKey", searchKey);
		params.put("pNum", String.valueOf(pNum));
		params.put("pageNum", String.valueOf(pageNum));
		DefaultHttpRequest.defaultReqestNoProgress(getActivity(),
				"/freight/getMyTruckSourceList", params, new ICallBack() {

					@Override
					public void execute(HttpResult result) {
						try {
							if (!"2".equals(result.getResult())) {
								if (result.getRsObj() != null) {
									List<Map<String, Object>> listDataList = (List<Map<String, Object>>) result.getRsObj();
									// With pNum 10, a reply of 7 rows disables further paging,
									// while exactly 10 keeps it enabled.
									if(listDataList.size() < pNum){
										listView.disablePaged();
									} else{
										listView.enablePaged();
									}
									if (pageNum == 1) {
										adapter.reLoad(listDataList);
									} else {
										adapter.addAll(listDataList);
									}
								}
								// The empty-list text is set only the first time, when no empty
								// view exists yet.
								if (listView.getEmptyView() == null) {
									listView.setEmptyViewText("未找到相关车源");
								}
								// The refresh indicator is closed only while the list is refreshing.
								if (listView.getState() == RefreshListView.REFRESHING) {
									listView.onRefreshComplete();
								}
							} else {
								// Rolling back on failure makes the next scroll retry the same
								// page; if page 3 fails, pageNum returns to 2 and the next query
								// asks for 3 again.
								if (pageNum > 1)
									pageNum--;
								Toast.makeText(getActivity(), result.getInfo(),
										Toast.LENGTH_LONG).show();
								if (listView.getState() == RefreshListView.REFRESHING) {
									listView.onRefreshComplete();
								}
							}
						} catch (NullPointerException e) {
							// A NullPointerException anywhere in handling is only printed, and the
							// list keeps its previous rows.
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * position is already an adapter index. On success the row is removed locally instead of
	 * reloading, and the popup is dismissed whatever the outcome.
	 */
	private void delCarSourse(final int position) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("ylid",
				MapUtils.getString(adapter.getItem(position), "YL_ID"));
		DefaultHttpRequest.defaultReqestNoProgress(getActivity(),
				"/freight/delTruckSource", params, new ICallBack() {

					@Override
					public void execute(HttpResult result) {
						if (!"2".equals(result.getResult())) {
							adapter.remove(position);
							adapter.notifyDataSetChanged();
							Toast.makeText(getActivity(), "删除成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), result.getInfo(),
									Toast.LENGTH_LONG).show();
						}
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
	}

	public void showPopup(final int position) {
		// Builds a full-screen, focusable popup that holds a delete entry for the row at position.
		View mView = LayoutInflater.from(getActivity()).inflate(
				R.layout.car_sourse_my_car_popup_menu, null, true);

		popupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		TextView lvDelete = (TextView) mView
				.findViewById(R.id.car_sourse_pop_delete);
		lvDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup closes first; nothing is deleted unless the dialog's positive button
				// is pressed.
				popupWindow.dismiss();

				AlertDialog.Builder adb = new AlertDialog.Builder(
						getActivity());
				adb.setTitle(R.string.msg_notify_info_delete);
				adb.setIcon(android.R.drawable.ic_dialog_info);
				adb.setMessage(R.string.del_my_car_sourse);
				adb.setPositiveButton(R.string.msg_notify_info_sure,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								delCarSourse(position);
							}

						});
				adb.setNegativeButton(R.string.msg_notify_info_cancle,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
							}
						});
				adb.show();
			}
		});
		if (!popupWindow.isShowing()) {
			popupWindow.setOutsideTouchable(true);
			// Touching anywhere on the popup view dismisses it, and onTouch returns false so the
			// touch is not consumed.
			popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			if (mView != null) {
				mView.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						popupWindow.dismiss();
						return false;
					}
				});
			}
			popupWindow.update();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case CARSOUTSE_DELETE:
				if (resultCode == Activity.RESULT_OK) {
					// The detail screen returns the index as an int extra, and it is used directly
					// as the adapter position.
					int index = data.getExtras().getInt("index");
					delCarSourse(index);
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Adds the refresh action to the shared filter and registers the receiver with the host
	 * activity.
	 */
	public void regRefreshCS() {
		filter.addAction("referchMyCS");
		this.getActivity().registerReceiver(refreshReceiver, filter);
	}

	/**
	 * Adds the search action to the same filter and registers the same receiver again.
	 */
	public void regSearchCS() {
		filter.addAction("searchMyCS");
		this.getActivity().registerReceiver(refreshReceiver, filter);
	}

	public void onDestroy() {
		// Unregisters the receiver that was registered with the activity in onCreate.
		if (refreshReceiver != null) {
			this.getActivity().unregisterReceiver(refreshReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Each broadcast restarts at page 1 and copies the filters from its extras, with a missing
	 * extra becoming an empty string. A broadcast with no extras clears every filter. It then
	 * fetches again.
	 */
	private class getBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			searchKey = "";
			pageNum = 1;
			String location = "";

			if (intent.getExtras() == null) {
				depa = "";
				dest = "";
				type = "";
				length = "";
				load = "";
				date = "";
				searchKey = "";
			} else {
				depa = intent.getStringExtra("depa") == null ? "" : intent.getStringExtra("depa");
				dest = intent.getStringExtra("dest") == null ? "" : intent.getStringExtra("dest");
				location = intent.getStringExtra("location") == null ? "" : intent.getStringExtra("location");
				type = intent.getStringExtra("type") == null ? "" : intent.getStringExtra("type");
				length = intent.getStringExtra("length") == null ? "" : intent.getStringExtra("length");
				load = intent.getStringExtra("load") == null ? "" : intent.getStringExtra("load");
				date = intent.getStringExtra("date") == null ? "" : intent.getStringExtra("date");
				searchKey = intent.getStringExtra("searchKey") == null ? "" : intent.getStringExtra("searchKey");
			}

			isLocation = "N";
			// A "location" extra of "是" sends isLocation "Y"; any other value, including a missing
			// one, sends "N".
			if ("是".equals(location)) {
				isLocation = "Y";
			} else {
				isLocation = "N";
			}
			getCarSourse();
		}

	}

}
