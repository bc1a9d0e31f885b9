/*
 * Fills the activity's card views from the parsed answer; a failure shows the server's message and
 * leaves the views as they were.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

/**
 * Shows my card: name, plate, waybills, goods and score.
 */
class MyAuthInfoCallback implements OnApiRequestListener {

	final MyAuthActivity activity;

	MyAuthInfoCallback(MyAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		Map<String, String> me = JsonUtil.parseMap(data);
		activity.nameView.setText(me.get("name"));
		activity.carNumView.setText(me.get("plate"));
		activity.orderNumView.setText(me.get("ordernum"));
		activity.goodsNumView.setText(me.get("goodnum"));
		activity.scoreView.setText(me.get("score"));
		// score fills both the text and the stars: the text as the raw string, the bar through a
		// double cut to float, so "4.5" is set as 4.5f.
		activity.scoreBar.setRating((float) MapValueUtil.getDouble(me, "score"));
	}

	@Override
	public void onFailure(int error, String msg) {
		AppUtil.showToast(activity, msg);
	}

	@Override
	public void onComplete() {
	}
}
