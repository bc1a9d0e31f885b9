/*
 * Opens CarSourseInfoActivity for a tapped row of MyCarSourseFragment. It passes the row's YL_ID,
 * COLLECTID, an optional colorValue, carSourseType "my" and the adapter index. It uses request
 * code 100, so the fragment's onActivityResult receives the result.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.CarSourseInfoActivity;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

class MyCarSourseItemClickListener implements AdapterView.OnItemClickListener {
	final MyCarSourseFragment fragment;

	MyCarSourseItemClickListener(MyCarSourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), CarSourseInfoActivity.class);
		// The list position is one ahead of the adapter index, so rows are read at position - 1;
		// for example, tapping position 1 reads item 0.
		intent.putExtra("ylId", MapValueUtil.getString(fragment.adapter.getItemMap(position - 1), "YL_ID"));
		intent.putExtra("collectId", MapValueUtil.getString(fragment.adapter.getItemMap(position - 1), "COLLECTID"));
		intent.putExtra("carSourseType", "my");
		Map<String, Object> map = fragment.adapter.getItemMap(position - 1);
		if (map.get("colorValue") != null) {
			intent.putExtra("colorValue", map.get("colorValue").toString());
		}
		// The index is sent as the String extra "position", while onActivityResult reads the int
		// extra "index" from the returned data.
		intent.putExtra("position", String.valueOf(position - 1));
		fragment.startActivityForResult(intent, 100);
	}

}
