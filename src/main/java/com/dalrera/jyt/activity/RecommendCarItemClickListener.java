/*
 * Opens CarSourseInfoActivity for the tapped recommended truck. It passes the activity's userId,
 * the row's YL_ID and COLLECTID, and the fixed carSourseType "backhaul".
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.util.MapValueUtil;

class RecommendCarItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendCarActivity activity;
	
	RecommendCarItemClickListener(RecommendCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(activity, CarSourseInfoActivity.class);
		intent.putExtra("userId", activity.userId);
		// Both ids are read from the adapter row at pos through MapValueUtil.getString.
		intent.putExtra(
		        "ylId", 
		        MapValueUtil.getString(activity.truckAdapter.getItemMap(pos), "YL_ID"));
		intent.putExtra(
		        "collectId", 
		        MapValueUtil.getString(activity.truckAdapter.getItemMap(pos), "COLLECTID"));
		intent.putExtra("carSourseType", "backhaul");
		// colorValue is added only when present, since calling toString on a missing value would
		// throw.
		if (activity.truckAdapter.getItemMap(pos).get("colorValue") != null) {
			intent.putExtra("colorValue", activity.truckAdapter.getItemMap(pos).get("colorValue").toString());
		}
		activity.startActivity(intent);
	}
}
