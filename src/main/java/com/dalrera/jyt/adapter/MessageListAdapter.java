package com.dalrera.jyt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.List;
import java.util.Map;

/**
 * The stored messages of the shipper's message list, each with its text and the time it came.
 * The list is the caller's: clear and remove change it.
 */
public class MessageListAdapter extends BaseListAdapter {

	private final List<Map<String, String>> messages;

	public MessageListAdapter(Context context, List<Map<String, String>> messages) {
		super(context, R.layout.message_list_item, messages, new DataBindListener() {
			@Override
			public void bind(View convertView, Map<String, String> item) {
				((TextView) convertView.findViewById(R.id.message_item_info)).setText(MapValueUtil.getString(item, "info"));
				((TextView) convertView.findViewById(R.id.message_item_date)).setText(
						DateUtil.showDateString(MapValueUtil.getString(item, "receive_date")));
			}
		});
		this.messages = messages;
	}

	public void clear() {
		messages.clear();
		notifyDataSetChanged();
	}

	public void remove(int index) {
		messages.remove(index);
		notifyDataSetChanged();
	}
}
