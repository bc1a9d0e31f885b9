package com.dalrera.jyt.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.DefaultListAdapter;
import com.dalrera.jyt.net.ApiRequest;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 承运商列表Activity
 */
public class CarrierListActivity extends BaseActivity {
	/**
	 * Static, so all instances share one page counter. initTitleAndListeners resets it to 1 on
	 * each creation.
	 */
	static int pageStart = 1;
	
	RefreshListView listView;
	EditText searchEditText;
	private ImageView searchImage;
	DefaultListAdapter adapter;
	List<Map<String, String>> items;
	LinearLayout emptyLayout;
	
	private UserInfo userInfo;
	
	/**
	 * Shows a full-screen, focusable popup. A style of "1" turns it into a confirm-only notice.
	 */
	private void showPopup(String title_text, String orderId,
			final String style) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.base_popupwindow, null, true);

		// 取消和确定事件
		TextView cancel, sure, content;
		View line;
		content = (TextView) view.findViewById(R.id.base_popupwindow_tv_con);
		sure = (TextView) view.findViewById(R.id.base_popupwindow_tv_sure);
		cancel = (TextView) view.findViewById(R.id.base_popupwindow_tv_cancle);
		line = view.findViewById(R.id.base_popupwindow_v_line);
		content.setText(title_text);

		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// On older platforms, a PopupWindow dismisses on outside touch and back only when it has a
		// background drawable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// A freshly built popup is never showing, so this branch always runs.
		if (!popupWindow.isShowing()) {
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			view.setOnTouchListener(new CarrierListPopupTouchListener(this, popupWindow));
		}
		// 司机承运中时只能确认
		if ("1".equals(style)) {
			// Cancel and its divider are hidden and the text replaced, but cancel still gets a
			// listener below.
			cancel.setVisibility(View.GONE);
			content.setText("该司机在承运中，无法给他指派运单");
			line.setVisibility(View.GONE);
		}

		sure.setOnClickListener(new CarrierListSureClickListener(this, style, orderId, popupWindow));
		cancel.setOnClickListener(new CarrierListCancelClickListener(this, popupWindow));
	}
	
	private void initViews(){
		userInfo = UserInfoStore.getUserInfo(this);
		searchEditText = (EditText)findViewById(R.id.carrierlist_et_search);
		searchImage = (ImageView)findViewById(R.id.carrierlist_iv_search);
		emptyLayout = (LinearLayout) findViewById(R.id.carrierlist_ll_empty);
	    listView = (RefreshListView) findViewById(R.id.carrierlist_rl_caritem);
	    // items must exist before initTitleAndListeners builds the adapter over it.
	    items = new ArrayList<Map<String, String>>();
	    initTitleAndListeners();
	}
	
	private void initTitleAndListeners(){
		pageStart = 1;
		titleText.setText(getResources().getString(R.string.carrier_list_title));
		backView.setVisibility(View.VISIBLE);
		// The scan icon and its listener are set up, but the view stays GONE here.
		rightImage.setVisibility(View.GONE);
		rightImage.setImageDrawable(getResources().getDrawable(R.drawable.scan_img));
		rightImage.setOnClickListener(new CarrierListScanClickListener(this));
		
		searchImage.setOnClickListener(new CarrierListSearchClickListener(this));
		emptyLayout.setOnClickListener(new CarrierListEmptyClickListener(this));
		
		adapter = new DefaultListAdapter(this, R.layout.caryard_item, items, new CarrierListItemBinder(this));
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new CarrierListRefreshListener(this));
		listView.setQueryPageListener(new CarrierListQueryPageListener(this));
		listView.setOnItemClickListener(new CarrierListItemClickListener(this));
		loadDriverList();
	}
	
	/**
	 * Function:获取司机列表
	 */
	final void loadDriverList(){
		HashMap<String, String> params = new HashMap<>();
		params.put("USERID", UserInfoStore.getUserInfo(this).getUserId());
		params.put("KEY", searchEditText.getText().toString());
		params.put("DRIVERTYPE", "");
		params.put("PAGENUM", String.valueOf(10));
		params.put("PAGESTART", String.valueOf(pageStart));
		
		ApiRequest.request(this, "hzService.driverList", params, new DriverListCallback(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carrierlist);
		
		initViews();
	}

}
