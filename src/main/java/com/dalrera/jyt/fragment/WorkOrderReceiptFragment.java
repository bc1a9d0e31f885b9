/*
 * Lists the receipt feedback records of one transport order. onCreate registers a receiver for
 * "searchCS" and "referchCS"; onCreateView builds a paged list with an empty adapter, reads the
 * order id from the host intent and makes the first request. getReceipt() runs for the first load,
 * for each page query from the list and for every broadcast the receiver gets, always sending the
 * same user id and order id and replacing the adapter's data with the returned list.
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
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.WorkOrderReceiptAdapter;
import com.dalrera.jyt.base.BaseFragment;
import com.dalrera.jyt.http.DefaultHttpRequest;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.view.RefreshListView;
import com.dalrera.jyt.view.OnQueryPageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**工单主界面的，回单界面
 * */
public class WorkOrderReceiptFragment extends BaseFragment {
	private View view;
	private RefreshListView listView;
	private WorkOrderReceiptAdapter adapter;

	private List<String> receiptPicUrl;

	private BroadcastReceiver refreshReceiver;
	private IntentFilter filter;

	private String id;

	public static final int CARSOUTSE_SEARCH = 200;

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
		// The receiver and filter must exist before regSearchCS() registers them.
		refreshReceiver = new RefreshBroadcastReceiver();
		filter = new IntentFilter();
		regSearchCS();
		super.onCreate(savedInstanceState);
	}

	private void init() {

		receiptPicUrl = new ArrayList<String>();
		adapter = new WorkOrderReceiptAdapter(getActivity(), R.layout.fragment_work_order_receipt_item, new ArrayList<Map<String, Object>>());
		listView.enablePaged();
		listView.setAdapter(adapter);
		
		// id is read before register() sends the first request, which needs it.
		id = getActivity().getIntent().getStringExtra("oid");
	}

	private void register() {
		
		getReceipt();
		// Each page query repeats the same request with no page parameter, so the adapter is
		// reloaded with the full list each time.
		listView.setQueryPageListener(new OnQueryPageListener() {

			@Override
			public void onQueryPage() {
				getReceipt();
			}
		});
	}

	public void getReceipt() {
		HashMap<String, String> params;
		params = new HashMap<String, String>();
		params.put("userid", UserService.getUser(getActivity()).getUserId());
		params.put("id", id);
		DefaultHttpRequest.defaultReqestNoProgress(getActivity(), "/freight/transportOrderReceiptDetail", params, new ICallBack() {
			
			@Override
			public void execute(HttpResult result) {
				try {
					if ("1".equals(result.getResult())) {
						// A success with a null payload leaves the list as it was.
						if (result.getRsObj() != null) {
							List<Map<String, Object>> listData = (List<Map<String, Object>>) result.getRsObj();
							adapter.reLoad(listData);
							
							// The empty text is set only once, the first time a list arrives and
							// no empty view exists yet.
							if (listView.getEmptyView() == null) {
								listView.setEmptyViewText("未找到相关反馈记录");
							}
						}
					} else {
						Toast.makeText(getActivity(), result.getInfo(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
		super.onDestroy();
	}

	private class RefreshBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any action in the filter triggers a reload; the action is not checked.
			getReceipt();
		}
	}
	
	public void regSearchCS() {
		filter.addAction("searchCS");
		filter.addAction("referchCS");
		getActivity().registerReceiver(refreshReceiver, filter);
	}
}
