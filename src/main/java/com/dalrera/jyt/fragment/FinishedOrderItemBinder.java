/*
 * Fills one finished-order list row from a map of string fields and wires its call button. The
 * badge colour is looked up in the province table using the first two characters of the receive
 * code. The status value chooses both the status text and its background. The call button gets a
 * one-entry phone list, which CallDriverClickListener passes to CallPopupMenu.
 */
package com.dalrera.jyt.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

/**
 * 绑定数据到视图
 */
class FinishedOrderItemBinder implements DataBindListener {

	/**
	 * The fragment's activity and resources are used for the province table, the status strings
	 * and the call popup.
	 */
	final FinishedOrderFragment fragment;

	FinishedOrderItemBinder(FinishedOrderFragment finishedOrderFragment) {
		this.fragment = finishedOrderFragment;
	}

	@Override
	public void bind(View v, Map<String, String> map) {
		TextView tvSimple = (TextView) v.findViewById(R.id.order_item_tv_simple);
		TextView status = (TextView) v.findViewById(R.id.order_status);
		TextView driverName = (TextView) v.findViewById(R.id.order_driverName);
		TextView orderNo = (TextView) v.findViewById(R.id.order_no);
		TextView type2 = (TextView) v.findViewById(R.id.order_item_tv_type);
		TextView plate = (TextView) v.findViewById(R.id.order_item_tv_plate);
		TextView tvDate = (TextView) v.findViewById(R.id.order_item_tv_date);
		ImageView callDriver = (ImageView) v.findViewById(R.id.order_item_ll_call);

		// A date that does not parse leaves the date text empty; otherwise the yyyy-MM-dd HH:mm:ss
		// value is shown as MM-dd only.
		Calendar calendar = DateUtil.parseDate(MapValueUtil.getString(map, "arriveDate"), "yyyy-MM-dd HH:mm:ss");
		if (calendar != null) {
			String date = DateUtil.format2(calendar, "MM-dd");
			tvDate.setText(date);
		} else {
			tvDate.setText("");
		}
		type2.setText(MapValueUtil.getString(map, "cargoName"));
		plate.setText(MapValueUtil.getString(map, "truckPlate"));
		tvSimple.setText(MapValueUtil.getString(map, "simple"));

		List<Map<String, String>> province = AppUtil.getProvinces(fragment.getActivity());
		String cityId = MapValueUtil.getString(map, "receiveCode");
		String provinceId = "";
		try {
			// The province id is the first two characters of the city code. A shorter or missing
			// code is printed and leaves provinceId empty.
			provinceId = cityId.substring(0,2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each province map is checked for the key. Every match sets an oval background sized to
		// the text view's current size, so a later match replaces an earlier one.
		if(province.size()>0 && provinceId!=null) {
			for(int i=0;i<province.size();i++) {
				String colorStr = province.get(i).get(provinceId);
				if(colorStr!=null) {
					Drawable btnDrawable = AppUtil.createOvalDrawable(tvSimple.getWidth(),
							tvSimple.getHeight(), Color.parseColor(colorStr));
					tvSimple.setBackgroundDrawable(btnDrawable);
				}
			}
		} else {
			AppUtil.getProvinces(fragment.getActivity());
		}
		int orderStatus = MapValueUtil.getInt(map, "status");
		// status is used directly as an index into the work_order_status array, so it must lie
		// within that array's bounds.
		status.setText(fragment.getResources().getStringArray(R.array.work_order_status)[orderStatus]);
        // Statuses 2, 5 and 6 share the gray badge. A value outside 0 to 6 keeps the existing
        // background.
        if (orderStatus ==2||orderStatus == 5||orderStatus ==6) {
        	status.setBackgroundResource(R.drawable.order_status_gray);// 灰色
        } else if (orderStatus ==0){
        	status.setBackgroundResource(R.drawable.order_status_red);//红色

        }else if (orderStatus ==1){
        	status.setBackgroundResource(R.drawable.order_status_orange);//橙色

        }else if (orderStatus ==3){
        	status.setBackgroundResource(R.drawable.order_status_yellow);//黄色

        }else if (orderStatus ==4){
        	status.setBackgroundResource(R.drawable.order_status_blue);//蓝色

        }
		
		orderNo.setText(MapValueUtil.getString(map, "orderNo"));
		driverName.setText(MapValueUtil.getString(map, "driverName"));

		// 呼叫司机按钮
		List<Map<String, String>> phoneList = new ArrayList<Map<String, String>>();
		// The "name" and "tel" keys are the entry format passed on to CallPopupMenu.
		Map<String, String> phone = new HashMap<String, String>();
		phone.put("name", "联系电话");
		phone.put("tel", MapValueUtil.getString(map, "driverTel"));
		phoneList.add(phone);

		callDriver.setOnClickListener(new CallDriverClickListener(this, phoneList));
	}
}
