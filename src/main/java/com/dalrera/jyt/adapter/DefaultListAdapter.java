package com.dalrera.jyt.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * List of string maps; each row is inflated from layoutId and filled by the RowClickListener.
 */
public class DefaultListAdapter extends BaseListAdapter {

	public DefaultListAdapter(Context context, int layoutId, List<Map<String, String>> data, final RowClickListener listener) {
		super(context, layoutId, data, new DataBindListener() {
			@Override
			public void bind(View convertView, Map<String, String> item) {
				listener.onRowClick(convertView, item);
			}
		});
	}
}
