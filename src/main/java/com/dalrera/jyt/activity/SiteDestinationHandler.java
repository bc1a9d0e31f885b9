/*
 * Applies selection messages from the address picker to SiteDestinationActivity. what 1 adds an
 * item's TEXT and CODE, what 2 removes them, and what -1 shows the ten-item limit toast.
 * selectMode picks which name list changes: 0 is provinces, 1 is cities and 2 is districts.
 * selectedCodes is a single list shared by all three levels. Every add or remove ends with
 * updateSelection(msg).
 */
package com.dalrera.jyt.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Map;

class SiteDestinationHandler extends Handler {

	final SiteDestinationActivity activity;

	SiteDestinationHandler(SiteDestinationActivity siteActivity) {
		activity = siteActivity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// The cast runs before the switch, so msg.obj must be a map or null for every what,
		// including -1.
		Map<String, String> item = (Map<String, String>) msg.obj;
		switch (msg.what) {
			case 1:
				if (activity.selectMode == 0) {
					activity.provinceNames.add(item.get("TEXT"));
					activity.selectedCodes.add(item.get("CODE"));
				} else if (activity.selectMode == 1) {
					activity.cityNames.add(item.get("TEXT"));
					activity.selectedCodes.add(item.get("CODE"));
				} else if  (activity.selectMode == 2) {
					activity.districtNames.add(item.get("TEXT"));
					activity.selectedCodes.add(item.get("CODE"));
				}
				// After an add, initialCode is always "code"; after a removal it is "code" only
				// when multiSelect is on, and "" otherwise.
				activity.initialCode = "code";
				activity.updateSelection(msg);
				break;
			case 2:
				if (activity.multiSelect) {
					activity.initialCode = "code";
				} else {
					activity.initialCode = "";
				}
				if (activity.selectMode == 0) {
					// lastIndexOf picks the latest matching entry. If the TEXT or CODE is absent,
					// the index is -1 and remove throws IndexOutOfBoundsException.
					activity.provinceNames.remove(activity.provinceNames.lastIndexOf(item
							.get("TEXT")));
					activity.selectedCodes.remove(activity.selectedCodes.lastIndexOf(item
							.get("CODE")));
				}else if (activity.selectMode == 1) {
					activity.cityNames.remove(activity.cityNames.lastIndexOf(item
							.get("TEXT")));
					activity.selectedCodes.remove(activity.selectedCodes.lastIndexOf(item
							.get("CODE")));
				}
				// This is a plain if rather than else-if, but selectMode can match only one of 0,
				// 1 or 2, so at most one name list changes.
				if (activity.selectMode == 2) {
					activity.districtNames.remove(activity.districtNames.lastIndexOf(item
							.get("TEXT")));
					activity.selectedCodes.remove(activity.selectedCodes.lastIndexOf(item
							.get("CODE")));
				}
				activity.updateSelection(msg);
				break;
			case -1:
				Toast.makeText(activity, "最多选中不能超过10个",
						Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
