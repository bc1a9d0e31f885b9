/*
 * Opens GoodSourseInfoActivity for a tapped row, passing the row's gid, the fragment's userId,
 * carSourseType "backhaul" and, when present, colorValue.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.GoodSourseInfoActivity;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

class CollectGoodSourseItemClickListener implements AdapterView.OnItemClickListener {
	final CollectGoodSourseFragment fragment;

	CollectGoodSourseItemClickListener(CollectGoodSourseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), GoodSourseInfoActivity.class);
		// The list position is one ahead of the adapter index, so the record is read at position -
		// 1. For example, tapping position 3 reads record 2.
		intent.putExtra("gid", MapValueUtil.getString(fragment.adapter.getRecord(position - 1), "gid"));
		intent.putExtra("userId", fragment.userId);
		intent.putExtra("carSourseType", "backhaul");
		Map<String, Object> map = fragment.adapter.getRecord(position-1);
		// colorValue is optional; it is added only when the record holds a non-null value,
		// converted with toString.
		if (map.get("colorValue")!=null) {
			intent.putExtra("colorValue", map.get("colorValue").toString());
		}
		fragment.startActivity(intent);

	}

}
