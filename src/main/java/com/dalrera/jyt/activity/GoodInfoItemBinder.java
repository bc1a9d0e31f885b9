/*
 * Fills views from a row's map rather than handling a tap; plate and truck info share one text
 * view, joined by a space.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.RowClickListener;

import java.util.Map;

/**
 * Fills a driver row (goodinfo_item) of the cargo's page: name, phone, plate and truck.
 */
class GoodInfoItemBinder implements RowClickListener {

	final GoodInfoActivity activity;

	GoodInfoItemBinder(GoodInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called with a row's view and its map; for TRUCKPLATE "A1" and CARINFO "9m" the car line
	 * reads "A1 9m".
	 */
	@Override
	public void onRowClick(View v, Map<String, String> row) {
		((TextView) v.findViewById(R.id.goodinfo_item_tv_name)).setText(row.get("NAME"));
		((TextView) v.findViewById(R.id.goodinfo_item_tv_tel)).setText(row.get("TEL"));
		((TextView) v.findViewById(R.id.goodinfo_item_tv_car)).setText(row.get("TRUCKPLATE") + " " + row.get("CARINFO"));
	}
}
