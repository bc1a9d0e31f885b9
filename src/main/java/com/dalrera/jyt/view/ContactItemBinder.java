/*
 * Fills one contact row of the call popup with the "name" and "tel" values from its map. It also
 * attaches SMS and call listeners that carry that row's number. CallPopupMenu hands it to
 * DefaultListAdapter as the row handler.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.RowClickListener;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

final class ContactItemBinder implements RowClickListener
{
	/**
	 * Kept so SmsClickListener can start activities through owner.context.
	 */
	final Context context;

	ContactItemBinder(Context context)
	{
		this.context = context;
	}

	@Override
	public void onRowClick(View view, Map<String, String> data)
	{
		TextView publicer = (TextView) view.findViewById(R.id.call_item_tv_publicer);
		TextView tel = (TextView) view.findViewById(R.id.call_item_tv_tel);
		publicer.setText(MapValueUtil.getString(data, "name"));
		tel.setText(MapValueUtil.getString(data, "tel"));

		ImageView call_item_iv_msg = (ImageView) view.findViewById(R.id.call_item_iv_msg);
		ImageView call_item_iv_tel = (ImageView) view.findViewById(R.id.call_item_iv_tel);

		// The number is captured in each new listener, so a row's buttons act on that row's own
		// number and not on a shared value.
		String phone = MapValueUtil.getString(data, "tel");
		call_item_iv_msg.setOnClickListener(new SmsClickListener(this,phone));
		call_item_iv_tel.setOnClickListener(new CallClickListener(this,phone));
	}
}
