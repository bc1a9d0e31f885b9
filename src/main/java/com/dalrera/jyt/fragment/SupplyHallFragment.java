/*
 * Shows a paged list of cargo offers from a server, filtered by start area, destination area,
 * vehicle type and vehicle length chosen in pop-up selectors. Filter confirmation, pull-down
 * refresh, scroll-to-load, taps on the empty view and a broadcast all end in refreshSupplyHall,
 * which turns the chosen areas into codes and calls supplyHallHttp. The reply callback replaces or
 * appends rows in the shared list and notifies the adapter. pageIndex is shared state: it is set
 * to 1 before a reload, raised before a page load and stepped back when a request fails. A
 * one-second timer checks connectivity on a background thread and posts to a handler that switches
 * between the list and the offline panel.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.SupplyHallAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.DBAreaService;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RefreshListView;
import com.dalrera.jyt.view.OnRefreshListener;
import com.dalrera.jyt.view.OnQueryPageListener;
import com.dalrera.jyt.view.ShowSelectPopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 货源大厅
 */
public class SupplyHallFragment extends StatisticsFragment {

	/**
	 * Registered on the activity in onCreateView and unregistered in onDestroyView.
	 */
	private BroadcastReceiver broadcastReceiver_refresh;
	private RefreshListView listView;
	private ShowSelectPopView showPop;// 弹出的pop
	// 车长和车型需要上传的字段
	private String topType = "";
	private String topLength = "";
	// 第一筛选按钮
	private LinearLayout top_startlocation;
	private LinearLayout top_destination;
	private LinearLayout top_cartype;
	private LinearLayout top_carlength;
	private TextView topStarText;
	private TextView topEndText;
	private TextView topTypeText;
	private TextView topLengthText;
	// 货源列表
	private List<Map<String, String>> list;
	//开始城市列表
	private List<Map<String, String>> beginCodeMap;
	//目的城市列表
	private List<Map<String, String>> endCodeMap;
	//返回值的map
	private Map<String, Object> listMap;
	//适配器
	private SupplyHallAdapter adapter;
	//初始化当前页数为1
	private int pageIndex = 1;
	/**
	 * ll_empty is in the fragment layout, and v_empty is inflated separately and added into it in
	 * init. ll_normal and ll_is_net_can_use are children of v_empty, so both show only while
	 * ll_empty is visible.
	 */
	private LinearLayout ll_empty;
	private View v_empty;
	private LinearLayout ll_normal;
	private LinearLayout ll_is_net_can_use;
	/**
	 * Created by createTimer, then cancelled and set to null in onDestroyView.
	 */
	private Timer timer;
	private boolean isNetCanUse;
	/**
	 * 有没有网络时使用的
	 */
	private Handler handlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 0 means the network is reachable and 1 means it is not. With a network, the empty
			// container appears only when there are no rows and shows the normal empty message.
			// Without one, the list is hidden and the offline panel is shown instead.
			switch (msg.what) {
			case 0:
				listView.setVisibility(View.VISIBLE);
				ll_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
				ll_normal.setVisibility(View.VISIBLE);
				ll_is_net_can_use.setVisibility(View.GONE);
				break;

			case 1:
				listView.setVisibility(View.GONE);
				ll_empty.setVisibility(View.VISIBLE);
				ll_normal.setVisibility(View.GONE);
				ll_is_net_can_use.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_supplyhall, container,
				false);
		//注册广播，调取点击刷新方法
		broadcastReceiver_refresh = new MBroadCastReceiver();
		IntentFilter filter_refresh = new IntentFilter("refresh_supply_hall");
		getActivity().registerReceiver(broadcastReceiver_refresh, filter_refresh);
		// init must run before createTimer, because the timer's first check fires at once and the
		// handler uses listView, ll_empty and list, which init assigns.
		init(view);
		createTimer();
		// The first load uses page 1 and no filters, so every code and vehicle field is sent as an
		// empty string.
		refreshSupplyHall();
		return view;
	}

	/**
	 * 初始化视图
	 * @param view -- 当前视图
	 */
	private void init(View view) {
		listView = (RefreshListView) view.findViewById(R.id.supplyhall_listview);
		top_startlocation = (LinearLayout) view.findViewById(R.id.top_startlocation);
		top_destination = (LinearLayout) view.findViewById(R.id.top_destination);
		top_cartype = (LinearLayout) view.findViewById(R.id.top_cartype);
		top_carlength = (LinearLayout) view.findViewById(R.id.top_carlength);
		topStarText = (TextView) view.findViewById(R.id.top_startlocation_text);
		topEndText = (TextView) view.findViewById(R.id.top_destination_text);
		topTypeText = (TextView) view.findViewById(R.id.top_cartype_text);
		topLengthText = (TextView) view.findViewById(R.id.top_carlength_text);
		ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
		// Inflated with no parent and attached through addView below.
		v_empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_list_view, null);
		ll_normal = (LinearLayout) v_empty.findViewById(R.id.ll_normal);
		ll_is_net_can_use = (LinearLayout) v_empty.findViewById(R.id.ll_is_net_can_use);
		TextView tv_empty_text = (TextView) v_empty.findViewById(R.id.tv_empty_text);
		TextView reload = (TextView) v_empty.findViewById(R.id.reload);
		tv_empty_text.setText("货源被抢光啦！看看别的吧~");
		ll_empty.addView(v_empty);
		ImageView empty_img = (ImageView) v_empty.findViewById(R.id.empty_img);
		empty_img.setBackgroundResource(R.mipmap.empty_icon_goods);
		// Both the image and the reload text hide the empty view and repeat the request for the
		// current pageIndex without resetting it.
		empty_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_empty.setVisibility(View.GONE);
				refreshSupplyHall();
			}
		});
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_empty.setVisibility(View.GONE);
				refreshSupplyHall();
			}
		});
		//设置第一筛选按钮监听事件
		top_startlocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initPopWindow("begin");
			}
		});
		top_destination.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initPopWindow("end");
			}
		});
		top_cartype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initPopWindow("type");
			}
		});
		top_carlength.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initPopWindow("length");
			}
		});
		//初始化集合和地址
		list = new ArrayList<Map<String, String>>();
		beginCodeMap = new ArrayList<Map<String, String>>();
		endCodeMap = new ArrayList<Map<String, String>>();
		//初始化listicew和适配器,并设置刷新监听
		listView.enablePaged();
		// The preferences file is keyed by user phone number, as the existing comment below
		// explains.
		SharedPreferences sp = getActivity().getSharedPreferences("shipper.auth.state", Context.MODE_PRIVATE);
		// The adapter gets the shipper's status once, when the view is created: AuthStatusActivity
		// stores it under the user's phone. It is an empty string when nothing was saved.
		adapter = new SupplyHallAdapter(getActivity(), list, sp.getString(UserService.getUser(getActivity()).getUserCall(), ""));
		listView.setAdapter(adapter);
		// 下拉刷新监听，调取方法
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// If the list is already refreshing, the refresh indicator is finished at once,
				// but the reload below still runs.
				if(listView.getState() == RefreshListView.REFRESHING){
					listView.onRefreshComplete();
				}
				// A reset to page 1 makes the callback clear the list before it adds the reply.
				pageIndex = 1;
				refreshSupplyHall();
				ll_empty.setVisibility(View.GONE);
			}
		});
		// 上拉加载监听，调取方法
		listView.setQueryPageListener(new OnQueryPageListener() {
			@Override
			public void onQueryPage() {
				// The page number is raised before the request. If the request fails, the callback
				// lowers it again, so scrolling retries the same page; for example, a failed page
				// 3 leaves pageIndex at 2.
				pageIndex++;
				refreshSupplyHall();
				ll_empty.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 初始化弹出框，并设置监听
	 * @param type -- 类型
	 */
	private void initPopWindow(final String type) {
		showPop = new ShowSelectPopView();
		showPop.init(getActivity(), type);
		// Area selectors get an extra first entry that stands for the whole country.
		if (type.equals("begin") || type.equals("end")) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("PROVINCE", "全国");
			showPop.listMap.add(0, map);
		}
		if(type.equals("end")){
			showPop.select_title.setText("选择目的地");
		}else if(type.equals("begin")){
			showPop.select_title.setText("选择出发地");
		}
		// A new pop-up is built on every click and replaces showPop, so the confirm handler always
		// reads the pop-up it was attached to.
		showPop.btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dependingTypeToRequest(type);
			}
		});
	}

	/**
	 * 根据类型判断然后调取请求数据刷新界面
	 * @param type -- 类型
	 */
	private void dependingTypeToRequest(final String type) {
		//如果pop有选中值，更新条件并关闭pop
		if (showPop.currentText != null|| showPop.currentText_car_type != null) {
			//如果不是出发地/目的地筛选按钮
			if (!type.equals("begin") && !type.equals("end")) {
				//如果是车型按钮
				if (type.equals("type")) {
					// The type selector reports its choice through currentText_car_type, and the
					// length selector through currentText.
					topTypeText.setText(showPop.currentText_car_type.getText().toString());
					topType = showPop.currentText_car_type.getText().toString();
				}else{
					topLengthText.setText(showPop.currentText.getText().toString());
					topLength = showPop.currentText.getText().toString();
				}
			}else{
				// The area lookup returns a list that replaces the earlier one; an empty result
				// means no filter on that end.
				String choose_address = showPop.getStringValueToolsToBroadText();
				if(type.equals("begin")){
					topStarText.setText(showPop.getStringValueToolsToGeocodeSearched());
					//查询出编号
					beginCodeMap = DBAreaService.selectCode(getActivity(), choose_address);
				}else {
					topEndText.setText(showPop.getStringValueToolsToGeocodeSearched());
					//查询出编号
					endCodeMap = DBAreaService.selectCode(getActivity(), choose_address);
				}
			}
			// Any confirmed filter change reloads from page 1 so the reply replaces the rows. The
			// pop-up closes only when a selection exists; otherwise confirm does nothing.
			pageIndex = 1;
			//刷新货源大厅
			refreshSupplyHall();
			showPop.popupWindow.dismiss();
		}
	}

	/**
	 * 请求货源大厅数据
	 */
	private void refreshSupplyHall() {
		//如果车长车型为不限则置空，车长去掉“米”
		topType = topType.equals("不限")?"":topType;
		// The normalised value is stored back, so later requests reuse it. For example, "不限"
		// becomes "" and "9.6米" becomes "9.6".
		topLength = topLength.equals("不限")?"":topLength.replace("米", "");
		// The four branches send the CODE of the first entry of each area list, or "" when that
		// list is empty.
		if(beginCodeMap.isEmpty() && !endCodeMap.isEmpty()){
			supplyHallHttp("", MapValueUtil.getString(endCodeMap.get(0),"CODE"),topType,topLength);
		}else if(endCodeMap.isEmpty() && !beginCodeMap.isEmpty()){
			supplyHallHttp(MapValueUtil.getString(beginCodeMap.get(0),"CODE"), "", topType, topLength);
		}else if(beginCodeMap.isEmpty() && endCodeMap.isEmpty()){
			supplyHallHttp("", "",topType,topLength);
		}else{
			supplyHallHttp(MapValueUtil.getString(beginCodeMap.get(0),"CODE"), MapValueUtil.getString(endCodeMap.get(0),"CODE"),topType,topLength);
		}
	}

	/**
	 * 货源大厅请求网络
	 * @param beginCode
	 * @param endCode
	 * @param vechicle_type
	 * @param vechicle_length
	 */
	private void supplyHallHttp(String beginCode, String endCode, String vechicle_type, String vechicle_length) {
		// Each request asks for 10 rows starting at page pageIndex, sent as a decimal string.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", UserService.getUser(getActivity()).getToken());
		map.put("page_start", pageIndex + "");
		map.put("page_num", "10");
		map.put("s_code", beginCode);
		map.put("t_code", endCode);
		map.put("vehicle_type", vechicle_type);
		map.put("vehicle_length", vechicle_length);
		DefaultHttpUtils.executePostByStream(getActivity(),
				"yunba.shipper.v1.cargos.list.all.get", map, new ICallBack() {
					@SuppressWarnings("unchecked")
					@Override
					public void execute(HttpResult result) {
						// A null result is handled as a connection failure, and "1" as success.
						if (result != null) {
							if ("1".equals(result.getResult())) {
								//得到返回map对象  货源详细信息
								listMap = (Map<String, Object>) result.getRsObj();
								// Only page 1 clears the list; later pages append to the rows
								// already shown.
								if (pageIndex == 1) {
									list.clear();
								}
								list.addAll((List<Map<String, String>>) listMap
										.get("list"));
								//过滤状态为N的货源
								Iterator<Map<String, String>> iterator = list.iterator();
								while (iterator.hasNext()) {
									if ("N".equals(MapValueUtil.getString(iterator.next(),"shipper_status"))) {
										iterator.remove();
									}
								}
								// The empty view appears when nothing is left after filtering,
								// even if the server returned rows.
								ll_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
								adapter.notifyDataSetChanged();
							} else {
								// On failure, the page raised by a scroll is undone so the next
								// attempt asks for it again. Page 1 is never lowered.
								if (pageIndex > 1)
									pageIndex--;
								AppUtil.showToast(getActivity(), result.getInfo());
							}
						} else {
							if (pageIndex > 1)
								pageIndex--;
							AppUtil.showToast(getActivity(), "连接异常");
						}
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (broadcastReceiver_refresh != null) {
			getActivity().unregisterReceiver(broadcastReceiver_refresh);
		}
		// A cancelled Timer cannot schedule again, so it is cleared to let createTimer build a new
		// one if the view is created again.
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * This runs on the main thread when the "refresh_supply_hall" broadcast arrives.
	 */
	public class MBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A broadcast reload restarts at page 1, so the reply replaces what is already
			// shown.
			if ("refresh_supply_hall".equals(action)) {
				//刷新货源大厅
				pageIndex = 1;
				refreshSupplyHall();
			}
		}

	}

	private void createTimer() {
		// A Timer is reused if one exists; otherwise a new one is made.
		if (timer == null) {
			timer = new Timer();
		}
		// 创建任务
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer's background thread, so view changes are posted to the
				// handler instead of being made here.
				isNetCanUse = AppUtil.isNetworkConnected(getActivity());
				//创建消息并且发送
				Message message = new Message();
				if (isNetCanUse) {
					message.what = 0;
				} else {
					message.what = 1;
				}
				handlers.sendMessage(message);
			}
		};
		// 启动任务
		timer.schedule(timerTask, 0, 1000);
	}
}
