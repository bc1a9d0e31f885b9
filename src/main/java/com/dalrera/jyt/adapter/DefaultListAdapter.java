package com.dalrera.jyt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * List of string maps; each row is inflated from layoutId and filled by the RowClickListener, or,
 * with an InternalListener, by the row's own layout: a TextView whose tag names a key shows that
 * value, and a clickable view carries the row's map as its tag and reports its clicks.
 */
public class DefaultListAdapter extends BaseListAdapter {

	public interface InternalListener extends View.OnClickListener {
	}

	public DefaultListAdapter(Context context, int layoutId, List<Map<String, String>> data, final RowClickListener listener) {
		super(context, layoutId, data, new DataBindListener() {
			@Override
			public void bind(View convertView, Map<String, String> item) {
				listener.onRowClick(convertView, item);
			}
		});
	}

	public DefaultListAdapter(Context context, int layoutId, List<Map<String, String>> data, final InternalListener listener) {
		super(context, layoutId, data, new DataBindListener() {
			@Override
			public void bind(View convertView, Map<String, String> item) {
				bindViews(convertView, item, listener);
			}
		});
	}

	static void bindViews(View view, Map<String, String> item, InternalListener listener) {
		if (view.isClickable()) {
			view.setTag(item);
			view.setOnClickListener(listener);
		} else if (view instanceof TextView && item.containsKey(view.getTag())) {
			((TextView) view).setText(item.get(view.getTag()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				bindViews(((ViewGroup) view).getChildAt(i), item, listener);
			}
		}
	}
}
