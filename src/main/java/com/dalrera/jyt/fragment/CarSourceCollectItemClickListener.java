/*
 * Turns a tap on a row of CarSourceCollectFragment's list into a CarSourseInfoActivity launch,
 * reading the row from the fragment's adapter and the user from the fragment's userId field.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.CarSourseInfoActivity;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

class CarSourceCollectItemClickListener implements AdapterView.OnItemClickListener {

	final CarSourceCollectFragment fragment;

	CarSourceCollectItemClickListener(CarSourceCollectFragment collectFragment) {
		this.fragment = collectFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count the header row, so position 1 maps to adapter item 0.
		Map<String, Object> map = fragment.adapter.getItemMap(position - 1);
		Intent intent = new Intent(fragment.getActivity(), CarSourseInfoActivity.class);
		intent.putExtra("userId", fragment.userId);
		// YL_ID and COLLECTID come from the same row as map, looked up again by the same index.
		intent.putExtra("ylId", MapValueUtil.getString(fragment.adapter.getItemMap(position - 1), "YL_ID"));
		intent.putExtra("collectId", MapValueUtil.getString(fragment.adapter.getItemMap(position - 1), "COLLECTID"));
		// 标记回程车源
		intent.putExtra("carSourseType", "backhaul");
		String colorValue = "";
		// colorValue is put only when the row holds one, so for rows without it the extra is
		// absent rather than empty.
		if (map.get("colorValue") != null) {
			colorValue = map.get("colorValue").toString();
			intent.putExtra("colorValue", colorValue);
		}
		fragment.startActivity(intent);
	}
}
