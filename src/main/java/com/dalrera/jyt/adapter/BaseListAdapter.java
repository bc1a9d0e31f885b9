package com.dalrera.jyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * List adapter over rows of string maps; each row is inflated from one layout and filled by the
 * given DataBindListener.
 */
public class BaseListAdapter extends BaseAdapter {
	private Context context;
	private int layoutId;
	private List<Map<String, String>> items;
	private DataBindListener binder;

	/**
	 * The list is kept, not copied: callers change it and then call notifyDataSetChanged.
	 */
	public BaseListAdapter(Context context, int layoutId, List<Map<String, String>> items, DataBindListener binder) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
		this.binder = binder;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Map<String, String> getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Empties the list; the screen loads it again.
	 */
	public void reset() {
		items.clear();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		binder.bind(convertView, getItem(position));
		return convertView;
	}
}
