package com.dalrera.jyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * List of string maps; each row is inflated from layoutId and filled by the RowClickListener.
 */
public class DefaultListAdapter extends BaseAdapter {
	private Context context;
	private int layoutId;
	private List<Map<String, String>> data;
	private RowClickListener listener;

	public DefaultListAdapter(Context context, int layoutId, List<Map<String, String>> data, RowClickListener listener) {
		this.context = context;
		this.layoutId = layoutId;
		this.data = data;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		listener.onRowClick(convertView, data.get(position));
		return convertView;
	}
}
