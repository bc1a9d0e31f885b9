/*
 * Handles a click on a SiteDestinationAdapter row's CheckBox. The row's position is fixed when the
 * listener is built. The new state is written into the row map and into the adapter's shared
 * check-state map, and the row map is then sent to the adapter's handler.
 */
package com.dalrera.jyt.adapter;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import java.util.Map;

/**
 * Ticks or unticks one destination and tells the screen's handler: what 1 adds the item, 2 removes
 * it.
 */
class CheckBoxClickListener implements View.OnClickListener {
	final SiteDestinationAdapter adapter;
	final int position;

	CheckBoxClickListener(SiteDestinationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The CheckBox has already toggled itself when onClick runs, so this reads the new state.
		boolean checked = ((CheckBox) v).isChecked();
		Map<String, String> item = adapter.items.get(position);
		item.put("isselect", checked ? "Y" : "N");
		SiteDestinationAdapter.getCheckStates().put(position, checked);
		Message message = Message.obtain();
		// The message's what is 1 when the box becomes checked and 2 when it becomes unchecked.
		// Its obj is the row map itself, not a copy.
		message.what = checked ? 1 : 2;
		message.obj = item;
		adapter.handler.sendMessage(message);
	}
}
