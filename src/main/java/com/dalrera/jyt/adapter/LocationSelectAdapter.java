package com.dalrera.jyt.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Cells of the shipper screens' place, truck-type and length picker: each is inflated from
 * layoutId and filled by the IFillItem.
 */
public class LocationSelectAdapter extends BaseListAdapter {

	public interface IFillItem {
		void fill(View view, Map<String, String> dataMap);
	}

	public LocationSelectAdapter(Context context, int layoutId, List<Map<String, String>> data, final IFillItem fillItem) {
		super(context, layoutId, data, new DataBindListener() {
			@Override
			public void bind(View convertView, Map<String, String> item) {
				fillItem.fill(convertView, item);
			}
		});
	}
}
