/*
 * Fills one pending-order row from a server map: the arrival date as month-day, cargo, plate, and
 * a short label whose oval background colour comes from the province table. It also sets a status
 * text with a colour-coded badge, the order number and the driver name. A three-entry contact list
 * is built for the row and handed to CallPopupClickListener, which opens it when the call icon is
 * tapped.
 */
package com.dalrera.jyt.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.DataBindListener;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OrderItemBinder implements DataBindListener {

	final PendingOrderFragment owner;

	OrderItemBinder(PendingOrderFragment pendingOrderFragment) {
		owner = pendingOrderFragment;
	}

	@Override
	public void bind(View view, Map<String, String> map) {
		TextView simple = (TextView) view.findViewById(R.id.order_item_tv_simple);
		TextView status = (TextView) view.findViewById(R.id.order_status);
		TextView driverName = (TextView) view.findViewById(R.id.order_driverName);
		TextView orderNo = (TextView) view.findViewById(R.id.order_no);
		TextView type = (TextView) view.findViewById(R.id.order_item_tv_type);
		TextView plate = (TextView) view.findViewById(R.id.order_item_tv_plate);
		TextView date = (TextView) view.findViewById(R.id.order_item_tv_date);
		ImageView call = (ImageView) view.findViewById(R.id.order_item_ll_call);

		// A missing or unparseable arriveDate leaves the date blank; a value in yyyy-MM-dd
		// HH:mm:ss form shows only its MM-dd part.
		Calendar cal = DateUtil.parseDate(MapValueUtil.getString(map, "arriveDate"), "yyyy-MM-dd HH:mm:ss");
		if (cal != null) {
			date.setText(DateUtil.format2(cal, "MM-dd"));
		} else {
			date.setText("");
		}
		type.setText(MapValueUtil.getString(map, "cargoName"));
		plate.setText(MapValueUtil.getString(map, "truckPlate"));
		simple.setText(MapValueUtil.getString(map, "simple"));
		String color;
		List<Map<String, String>> provinces = AppUtil.getProvinces(owner.getActivity());
		String recCode = MapValueUtil.getString(map, "receiveCode");
		String head = null;
		try {
			// The first two characters of receiveCode are the key looked up in each province map;
			// any failure here, such as a code shorter than two characters, falls back to an empty
			// key.
			head = recCode.substring(0, 2);
		} catch (Exception e) {
			head = "";
			e.printStackTrace();
		}
		if (provinces.size() > 0 && head != null) {
			// Every province map is checked, and each one holding the key sets the label
			// background again, so a later match overrides an earlier one. The oval is sized from
			// the label's current width and height.
			for (int i = 0; i < provinces.size(); i++) {
				Map<String, String> prov = provinces.get(i);
				color = prov.get(head);
				if (color != null) {
					simple.setBackgroundDrawable(AppUtil.createOvalDrawable(simple.getWidth(), simple.getHeight(), Color.parseColor(color)));
				}
			}
		} else {
			provinces = AppUtil.getProvinces(owner.getActivity());
		}

		int st = MapValueUtil.getInt(map, "status");
		// The status number indexes the work_order_status array directly, so it must lie within
		// that array's bounds.
		String[] statuss = owner.getResources().getStringArray(R.array.work_order_status);
		status.setText(statuss[st]);

		// Statuses 2, 5 and 6 share the gray badge, 0 is red, 1 orange, 3 yellow and 4 blue; any
		// other value leaves the view's existing background.
		if (st == 2 || st == 5 || st == 6) {
			status.setBackgroundResource(R.drawable.order_status_gray);
		} else if (st == 0) {
			status.setBackgroundResource(R.drawable.order_status_red);
		} else if (st == 1) {
			status.setBackgroundResource(R.drawable.order_status_orange);
		} else if (st == 3) {
			status.setBackgroundResource(R.drawable.order_status_yellow);
		} else if (st == 4) {
			status.setBackgroundResource(R.drawable.order_status_blue);
		}
		orderNo.setText(MapValueUtil.getString(map, "orderNo"));
		driverName.setText(MapValueUtil.getString(map, "driverName"));

		// 拨号弹窗中的联系电话列表
		List<Map<String, String>> phoneList = new ArrayList<>();
		// Entry order sets the popup order: the first entry holds driverTel, then the consignor
		// phone, then the consignee phone.
		Map<String, String> publishTel = new HashMap<>();
		publishTel.put("name", "发布人电话");
		publishTel.put("tel", MapValueUtil.getString(map, "driverTel"));
		phoneList.add(publishTel);

		Map<String, String> consignorTel = new HashMap<>();
		consignorTel.put("name", "发货人电话");
		consignorTel.put("tel", MapValueUtil.getString(map, "consignorTel"));
		phoneList.add(consignorTel);

		Map<String, String> consigneeTel = new HashMap<>();
		consigneeTel.put("name", "收货人电话");
		consigneeTel.put("tel", MapValueUtil.getString(map, "consigneeTel"));
		phoneList.add(consigneeTel);

		// A new listener is attached on every bind, so a reused view dials the phones of the order
		// it currently shows.
		call.setOnClickListener(new CallPopupClickListener(this, phoneList));
	}

}
