/*
 * Opens ParkInfoActivity for a tapped park row, passing the row's PID as the pid extra.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.dalrera.jyt.activity.ParkInfoActivity;
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

class ParkItemClickListener implements AdapterView.OnItemClickListener {
	final ParkListFragment parkFragment;

	ParkItemClickListener(ParkListFragment parkFragment) {
		this.parkFragment = parkFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's adapter is a HeaderViewListAdapter wrapping BaseListAdapter, and position
		// counts one header row first, so position 1 maps to data item 0.
		Map<String, String> map = ((BaseListAdapter)(((HeaderViewListAdapter)parent.getAdapter()).getWrappedAdapter()))
				.getItem(position - 1);
		Intent intent = new Intent();
		intent.setClass(parkFragment.getActivity(), ParkInfoActivity.class);
		intent.putExtra("pid", MapValueUtil.getString(map, "PID"));
		parkFragment.startActivity(intent);
	}
}
