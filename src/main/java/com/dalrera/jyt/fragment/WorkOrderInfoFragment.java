/*
 * Shows one transport order's details inside a WorkOrderInfoActivity and lets the user delete,
 * terminate or finish the order or call one of its phone numbers. Setup reads the order id and
 * status from the host activity's intent, picks which action rows are visible for that status,
 * then requests the order detail. The response is stored in the static maps and rendered by
 * info(). Delete, terminate and finish are reached from showPopup's confirm dialog; each posts a
 * request and, on success, broadcasts "myOrderDeal" and "myOrderFinish" before closing the
 * activity. A receiver for "myOrderInfo" fetches the detail again.
 */
package com.dalrera.jyt.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.CallPopupWindow;
import com.dalrera.jyt.activity.WorkOrderInfoActivity;
import com.dalrera.jyt.base.BaseFragment;
import com.dalrera.jyt.http.DefaultHttpRequest;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.DateUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.utils.MapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles clicks for the delete row, the finish ("revise") row and the three phone rows through
 * the single onClick below.
 */
public class WorkOrderInfoFragment extends BaseFragment implements View.OnClickListener{
	private View view;

	private TextView infodriver;//司机
	private TextView infodrivertel;
	private TextView infotruckplate;//车牌
	private TextView infoorderNo;//编号
	private TextView orderInfoLocation;
	private TextView orderInfoStatus;
	private TextView orderInfoRefuseReason;

	private TextView infocargoName;//运输货品
	private TextView infocargoSize;
	private TextView infoconsignor;//加
	private TextView infoconsignorTel;
	private TextView infoloadingAddr;
	private TextView infoconsignee;//卸
	private TextView infoconsigneeTel;
	private TextView inforeceiveAddr;
	private TextView infoFee;
	private TextView infodate;
	private TextView inforemark;

	private ImageView ivDriverTel;
	private ImageView ivConsignorTel;
	private ImageView ivConsigneeTel;
	private View vRefuseReason;
	private LinearLayout llRefuseReason;
	private LinearLayout llDel;
	private LinearLayout llrevise;
	private RelativeLayout rlDriverTel;
	private RelativeLayout rlConsignorTel;
	private RelativeLayout rlConsigneeTel;

	private BroadcastReceiver refreshReceiver;
	private IntentFilter filter;
	private int REVISE = 2;

	/**
	 * Display pattern for the arrival date; the server value is parsed with a longer pattern in
	 * info() and reformatted with this one.
	 */
	private String TIME_FORMAT = "yyyy-MM-dd";//年月日
	private String oid;
	private String status;
	/**
	 * Static, so every instance shares the last detail response, and getMapData() exposes it to
	 * other classes; init() resets it to an empty map before the request returns.
	 */
	private static Map<String, String> maps;
	private EditText editadb;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_work_orderinfo, container,
				false);

		// The receiver and filter must exist before regRefresh(), which adds an action to the
		// filter and registers the receiver with it.
		refreshReceiver = new RefreshBroadcastReceiver();
		filter = new IntentFilter();
		regRefresh();
		init(view);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void init(View view) {
		infodriver = (TextView) view.findViewById(R.id.order_info_driver);
		infodrivertel = (TextView) view.findViewById(R.id.order_info_drivertel);
		infotruckplate = (TextView) view.findViewById(R.id.order_info_truckplate);
		infoorderNo = (TextView) view.findViewById(R.id.order_info_orderNo);
		orderInfoLocation = (TextView) view.findViewById(R.id.order_info_order_location);
		orderInfoStatus = (TextView) view.findViewById(R.id.order_info_order_status);
		orderInfoRefuseReason = (TextView) view.findViewById(R.id.order_info_tv_refuse_reason);
		infocargoName = (TextView) view.findViewById(R.id.order_info_cargoName);
		infocargoSize = (TextView) view.findViewById(R.id.order_info_cargoSize);
		infoconsignor = (TextView) view.findViewById(R.id.order_info_consignor);
		infoconsignorTel = (TextView) view.findViewById(R.id.order_info_consignorTel);
		infoloadingAddr = (TextView) view.findViewById(R.id.order_info_loadingAddr);
		infoconsignee = (TextView) view.findViewById(R.id.order_info_consignee);
		infoconsigneeTel = (TextView) view.findViewById(R.id.order_info_consigneeTel);
		inforeceiveAddr = (TextView) view.findViewById(R.id.order_info_receiveAddr);
		infoFee = (TextView) view.findViewById(R.id.order_info_fee);
		infodate = (TextView) view.findViewById(R.id.order_info_date);
		inforemark = (TextView) view.findViewById(R.id.order_info_remark);


		ivDriverTel = (ImageView) view.findViewById(R.id.order_info_iv_drivertel);
		ivConsignorTel = (ImageView) view.findViewById(R.id.order_info_iv_consignorTel);
		ivConsigneeTel = (ImageView) view.findViewById(R.id.order_info_iv_consigneeTel);
		vRefuseReason = view.findViewById(R.id.order_info_v_refuse_reason);
		llRefuseReason = (LinearLayout) view.findViewById(R.id.order_info_ll_refuse_reason);
		llDel = (LinearLayout) view.findViewById(R.id.ll_order_delete);
		llrevise = (LinearLayout) view.findViewById(R.id.ll_order_revise);
		rlDriverTel = (RelativeLayout) view.findViewById(R.id.order_info_rl_drivertel);
		rlConsignorTel = (RelativeLayout) view.findViewById(R.id.order_info_rl_consignorTel);
		rlConsigneeTel = (RelativeLayout) view.findViewById(R.id.order_info_rl_consigneeTel);

		// oid and status come from the host activity's intent, and the next call casts the
		// activity to WorkOrderInfoActivity, so this fragment only works inside that activity.
		oid = getActivity().getIntent().getStringExtra("oid");
		status = getActivity().getIntent().getStringExtra("status");

		maps = new HashMap<String, String>();

		((WorkOrderInfoActivity) getActivity()).getStatus(status);
		// Status selects the action rows: "0" and "2" show delete, "1", "3", "4" and "5" show
		// finish, "6" shows neither, and only "2" shows the refuse reason row; any other value
		// leaves the layout's default visibility.
		if ("0".equals(status)) {

			llDel.setVisibility(View.VISIBLE);
			llrevise.setVisibility(View.GONE);
			llRefuseReason.setVisibility(View.GONE);
			vRefuseReason.setVisibility(View.GONE);
		}else if ("1".equals(status)) {

			llDel.setVisibility(View.GONE);
			llrevise.setVisibility(View.VISIBLE);
			llRefuseReason.setVisibility(View.GONE);
			vRefuseReason.setVisibility(View.GONE);
		}else if ("2".equals(status)) {

			llDel.setVisibility(View.VISIBLE);
			llrevise.setVisibility(View.GONE);
			llRefuseReason.setVisibility(View.VISIBLE);
			vRefuseReason.setVisibility(View.VISIBLE);
		} else if ("3".equals(status)) {

			llDel.setVisibility(View.GONE);
			llrevise.setVisibility(View.VISIBLE);
			llRefuseReason.setVisibility(View.GONE);
			vRefuseReason.setVisibility(View.GONE);

		} else if ("4".equals(status)) {

			llDel.setVisibility(View.GONE);
			llrevise.setVisibility(View.VISIBLE);
			llRefuseReason.setVisibility(View.GONE);
			vRefuseReason.setVisibility(View.GONE);

		} else if ("5".equals(status)) {

			llDel.setVisibility(View.GONE);
			llrevise.setVisibility(View.VISIBLE);
			llRefuseReason.setVisibility(View.GONE);
			vRefuseReason.setVisibility(View.GONE);

		} else if ("6".equals(status)) {

			llDel.setVisibility(View.GONE);
			llrevise.setVisibility(View.GONE);
			llRefuseReason.setVisibility(View.GONE);
			vRefuseReason.setVisibility(View.GONE);
		}
		// Listeners are set after visibility, so a hidden row keeps its listener but cannot be
		// tapped.
		llDel.setOnClickListener(this);
		llrevise.setOnClickListener(this);
		rlDriverTel.setOnClickListener(this);
		rlConsignorTel.setOnClickListener(this);
		rlConsigneeTel.setOnClickListener(this);
		getOrderInfo();
	}

	/**
	 * Fetches the order detail for oid; on result "1" the payload replaces maps and info() redraws
	 * every field, otherwise the server message is toasted.
	 */
	private void getOrderInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("userid", UserService.getUser(getActivity()).getUserId());
		map.put("id", oid);
		
		DefaultHttpRequest.defaultReqest(getActivity(), "/freight/transportOrderDetail", map, new ICallBack() {

			@Override
			public void execute(HttpResult result) {
				try {
					if ("1".equals(result.getResult())) {

						// The payload is cast unchecked to a string map; a payload of another
						// shape throws here and is only logged by the catch below.
						maps = (Map<String, String>) result.getRsObj();
						info();
					} else {
						Toast.makeText(getActivity(), result.getInfo(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	public static Map<String, String> getMapData(){

		return maps;

	}

	/**
	 * Deletes the order; on success the two broadcasts let other screens refresh and close, then
	 * the host activity finishes.
	 */
	public void delOrder() {

		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("userid", UserService.getUser(getActivity()).getUserId());
		map.put("id", oid);
		
		DefaultHttpRequest.defaultReqest(getActivity(), "/freight/delTransportOrder", map, new ICallBack() {

			@Override
			public void execute(HttpResult result) {
				try {
					if ("1".equals(result.getResult())) {
						Toast.makeText(getActivity(), "删除运单成功！", Toast.LENGTH_SHORT).show();
						
						Intent i = new Intent("myOrderDeal");
						getActivity().sendBroadcast(i);
						
						Intent f = new Intent("myOrderFinish");
						getActivity().sendBroadcast(f);
						getActivity().finish();

					} else {
						Toast.makeText(getActivity(), result.getInfo(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Ends the order early with the reason typed in the "stop" dialog; only a success result is
	 * acted on, with the same broadcasts and finish as delOrder().
	 */
	public void terminateOrder(String reason) {

		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("userid", UserService.getUser(getActivity()).getUserId());
		map.put("id", oid);
		map.put("reason", reason);
		DefaultHttpRequest.defaultReqest(getActivity(), "/freight/overTransportOrder", map, new ICallBack() {

			@Override
			public void execute(HttpResult result) {
				try {
					if ("1".equals(result.getResult())) {
						Toast.makeText(getActivity(), "终止运单成功！", Toast.LENGTH_SHORT).show();
						
						Intent i = new Intent("myOrderDeal");
 						getActivity().sendBroadcast(i);
 						
 						Intent f = new Intent("myOrderFinish");
 						getActivity().sendBroadcast(f);
 						
						getActivity().finish();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Marks the order finished, using the same success handling as terminateOrder().
	 */
	public void finishOrder() {

		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("userid", UserService.getUser(getActivity()).getUserId());
		map.put("id", oid);
		DefaultHttpRequest.defaultReqest(getActivity(), "/freight/finishTransportOrder", map, new ICallBack() {

			@Override
			public void execute(HttpResult result) {
				try {
					if ("1".equals(result.getResult())) {
						Toast.makeText(getActivity(), "已结束", Toast.LENGTH_SHORT).show();
						
						Intent i = new Intent("myOrderDeal");
 						getActivity().sendBroadcast(i);
 						
 						Intent f = new Intent("myOrderFinish");
 						getActivity().sendBroadcast(f);
						getActivity().finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Copies the fields of maps into the views; must run after maps holds a detail response, as
	 * getOrderInfo() ensures.
	 */
	private void info() {
		infodriver.setText(MapUtils.getString(maps, "driverName"));
		infodrivertel.setText(MapUtils.getString(maps, "driverTel"));
		infotruckplate.setText(MapUtils.getString(maps, "truckPlate"));
		infoorderNo.setText(MapUtils.getString(maps, "orderNo"));
		// Status "6" shows a fixed string resource instead of the server's locAddr.
		if ("6".equals(status)) {
			orderInfoLocation.setText(R.string.order_info_order_location);
		} else {
			orderInfoLocation.setText(MapUtils.getString(maps, "locAddr"));
		}

		// The status label is the array entry at the index equal to the numeric status, e.g.
		// status "3" shows arrStatus[3]; a status with no matching index leaves the label
		// unchanged.
		String[] arrStatus = getActivity().getResources().getStringArray(R.array.work_order_status);

		for (int j = 0;j < arrStatus.length;j++) {

			if (status.equals(String.valueOf(j))) {
				orderInfoStatus.setText(arrStatus[j]);
			}
		}
		
		orderInfoRefuseReason.setText(MapUtils.getString(maps, "reason"));
		infocargoName.setText(MapUtils.getString(maps, "cargoName"));
		// Size and its unit are joined with a space; the two address fields below are joined with
		// no separator.
		infocargoSize.setText(MapUtils.getString(maps, "cargoSize") + " " + MapUtils.getString(maps, "cargoSizeType"));
		infoconsignor.setText(MapUtils.getString(maps, "consignor"));
		infoconsignorTel.setText(MapUtils.getString(maps, "consignorTel"));
		infoloadingAddr.setText(MapUtils.getString(maps, "loadingCodeAddr") + MapUtils.getString(maps, "loadingAddr"));
		infoconsignee.setText(MapUtils.getString(maps, "consignee"));
		infoconsigneeTel.setText(MapUtils.getString(maps, "consigneeTel"));
		inforeceiveAddr.setText(MapUtils.getString(maps, "receiveCodeAddr") + MapUtils.getString(maps, "receiveAddr"));
		infoFee.setText(MapUtils.getString(maps, "Fee"));

		// The server sends the arrival date with a time part; a value that fails to parse is
		// logged and leaves the date view untouched.
		SimpleDateFormat day=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = null;
		try {
			String arriveDate = MapUtils.getString(maps, "arriveDate");
			if (arriveDate != null) {
				date = day.parse(arriveDate);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		// With no parsable date the view keeps its previous text, so a refresh cannot clear an
		// earlier date.
		if (date != null) {
			cal.setTime(date);
			infodate.setText(DateUtil.getDateStr(cal, TIME_FORMAT));
		}
		inforemark.setText(MapUtils.getString(maps, "remark"));

		// Phone icons are hidden when the matching number is empty; onClick also ignores taps on
		// an empty number.
		if ("".equals(infodrivertel.getText().toString())) {
			ivDriverTel.setVisibility(View.GONE);
		}
		if ("".equals(infoconsignorTel.getText().toString())) {
			ivConsignorTel.setVisibility(View.GONE);
		}
		if ("".equals(infoconsigneeTel.getText().toString())) {
			ivConsigneeTel.setVisibility(View.GONE);
		}
	}
	/**
	 * str is the dialog title and titlestr its message; type picks the action run on confirm
	 * ("delete", "stop" or "finish"), and any other type confirms with no action.
	 */
	public void showPopup(final String str, String titlestr,final String type) {
		AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
		// Only "stop" builds the text box, and editadb keeps it for the confirm handler to read
		// the reason.
		if ("stop".equals(type)) {
			editadb = new EditText(getActivity());
			editadb.setHint("请输入终止原因");
			editadb.setHeight(100);
			editadb.setTextColor(getResources().getColor(R.color.black));
			adb.setView(editadb);
		}
		adb.setTitle(str);
		adb.setIcon(android.R.drawable.ic_dialog_info);
		adb.setMessage(titlestr);
		adb.setPositiveButton(
				R.string.msg_notify_info_sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which){
						//删除
						if ("delete".equals(type)) {
							delOrder();

						// 终止				
						}else if ("stop".equals(type)) {

							// Relies on editadb having been created above in this same "stop"
							// call.
							terminateOrder(editadb.getText().toString());

						}else if ("finish".equals(type)) {

							finishOrder();
						}
					}
				});
		// Cancel runs no action; the dialog just closes.
		adb.setNegativeButton(R.string.msg_notify_info_cancle,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		adb.show();
	}

	private class RefreshBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "myOrderInfo" action, the single one in the filter, triggers a refetch.
			if (intent.getAction().equals("myOrderInfo")) {
				getOrderInfo();
			}
		}
	}

	/**
	 * Registers with the activity rather than the fragment, so the receiver lives until
	 * onDestroy() unregisters it.
	 */
	public void regRefresh() {

		filter.addAction("myOrderInfo");
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void onDestroy() {
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_order_delete:
			showPopup("删除消息", "确定删除该运单？", "delete");
			break;

		case R.id.ll_order_revise:// 结束运单

			// isSign defaults to an empty string when missing, so a missing flag takes the else
			// branch below.
			String sign = "";
			if(MapUtils.getString(maps, "isSign") != null){

				sign = MapUtils.getString(maps, "isSign");
			}

			// Both branches confirm a "finish"; they differ only in the message, e.g. status "5"
			// with isSign "N" gets the second, longer message.
			if ("4".equals(status) || ("5".equals(status)&&"Y".equals(sign))) {
				showPopup("提示", "确定结束运单号为" + infoorderNo.getText().toString() + "的运单?"+"结束后您和司机都可以相互进行评价，请确认是否继续该操作？", "finish");
			} else {
				showPopup("提示", "该运单司机到货、签收没有进行反馈，该运单视为无效运单，您和司机都不能进行评价，无评价无法影响信用，请确认是否继续结束该运单？", "finish");
			}
			break;

			// 司机电话
		case R.id.order_info_rl_drivertel:
			// Phone rows open CallPopupWindow only when the shown number is non-empty.
			if (!"".equals(infodrivertel.getText().toString())) {
				CallPopupWindow.callPopup(getActivity(), infodrivertel.getText().toString());
			}
			break;
			// 装货人电话
		case R.id.order_info_rl_consignorTel:
			if (!"".equals(infoconsignorTel.getText().toString())) {
				CallPopupWindow.callPopup(getActivity(), infoconsignorTel.getText().toString());
			}
			break;
		case R.id.order_info_rl_consigneeTel:
			if (!"".equals(infoconsigneeTel.getText().toString())) {
				CallPopupWindow.callPopup(getActivity(), infoconsigneeTel.getText().toString());
			}
			break;

		default:
			break;
		}
	}
}
