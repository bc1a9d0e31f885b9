/*
 * Passes the server's list to setTruckTypes when the result is "1", otherwise shows the server
 * info through showAlert. Any exception, such as getRsObj not being a List, is printed and
 * swallowed.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;

class PublishCarSourseListResultCallback implements ResultCallback {
	final PublishCarSourseActivity activity;
	
	PublishCarSourseListResultCallback(PublishCarSourseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				activity.setTruckTypes((List) result.getRsObj());
			} else {
				activity.showAlert(result.getInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
