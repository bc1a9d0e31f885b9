/*
 * Opens the order detail screen for a tapped finished-order row. It passes the order id and its
 * numeric status, both as strings, and waits for a result with request code 5.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.WorkOrderInfoActivity;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

class FinishedOrderItemClickListener implements AdapterView.OnItemClickListener {

	final FinishedOrderFragment owner;

	FinishedOrderItemClickListener(FinishedOrderFragment finishedOrderFragment) {
		owner = finishedOrderFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of orders indices, so row 1 reads orders.get(0).
		String dealId = MapValueUtil.getString(owner.orders.get(position - 1), "id");
		int status = MapValueUtil.getInt(owner.orders.get(position - 1), "status");
		Intent intent = new Intent(owner.getActivity(), WorkOrderInfoActivity.class);
		intent.putExtra("oid", dealId);
		intent.putExtra("status", String.valueOf(status));
		owner.startActivityForResult(intent, 5);
	}
}
