/*
 * Opens OnLineParkInfoActivity for a tapped collected truck, passing its truckId and ylid from the
 * adapter record with mine set to false.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.OnLineParkInfoActivity;
import com.dalrera.jyt.util.MapValueUtil;

class CollectTruckItemClickListener implements AdapterView.OnItemClickListener {

	final CollectTruckFragment fragment;

	CollectTruckItemClickListener(CollectTruckFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(),
				OnLineParkInfoActivity.class);
		// position - 1 maps the list row to the adapter record, so tapping position 3 reads record
		// 2; both extras come from that record.
		intent.putExtra("truckId", MapValueUtil.getString(
				fragment.adapter.getRecord(position-1), "truckId"));
		intent.putExtra("ylid", MapValueUtil.getString(fragment.adapter.getRecord(position - 1),
				"ylid"));
		intent.putExtra("mine", false);
		fragment.startActivity(intent);
	}
}
