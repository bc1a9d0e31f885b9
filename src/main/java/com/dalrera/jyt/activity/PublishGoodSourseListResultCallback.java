/*
 * Passes the server's list to setCargoNames when the result is "1", otherwise shows the server
 * info through showAlert. Any exception, such as getRsObj not being a List, is printed and
 * swallowed.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;

class PublishGoodSourseListResultCallback implements ResultCallback {
	final PublishGoodSourseActivity activity;
	
	PublishGoodSourseListResultCallback(PublishGoodSourseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				activity.setCargoNames((List) result.getRsObj());
			} else {
				activity.showAlert(result.getInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
