package com.dalrera.jyt.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.RowClickListener;

import java.util.Map;

/**
 * Fills a carrier row (caryard_item) of the carrier list and the truck yard: name, its check mark,
 * team or truck, the truck or the team's size, score and waybills, and whether it is carrying.
 */
public class CarrierListItemBinder implements RowClickListener {

	final Context context;

	public CarrierListItemBinder(Context context) {
		this.context = context;
	}

	@Override
	public void onRowClick(View v, Map<String, String> row) {
		boolean team = "2".equals(row.get("drivertype"));
		((TextView) v.findViewById(R.id.caryard_item_tv_name)).setText(row.get("name"));
		v.findViewById(R.id.caryard_item_iv_auth).setVisibility("Y".equals(row.get("auth")) ? View.VISIBLE : View.GONE);
		((TextView) v.findViewById(R.id.caryard_item_tv_type)).setText(team ? "车队" : "车辆");
		((TextView) v.findViewById(R.id.caryard_item_tv_car)).setText(team ? row.get("carnum") + "辆车"
				: row.get("plate") + " " + row.get("trucktype") + " " + row.get("trucklength") + "米");
		((TextView) v.findViewById(R.id.caryard_item_tv_score)).setText(context.getString(R.string.yard_row_score,
				row.get("score"), row.get("ordernum")));
		((TextView) v.findViewById(R.id.caryard_item_tv_status)).setText("1".equals(row.get("status")) ? "承运中" : "空闲");
	}
}
