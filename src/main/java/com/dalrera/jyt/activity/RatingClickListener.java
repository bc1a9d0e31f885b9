package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.util.AppUtil;

/**
 * Asks to confirm my rating of the driver; with no stars given there is nothing to send.
 */
class RatingClickListener implements View.OnClickListener {

	final OrderDetailFinishActivity activity;

	RatingClickListener(OrderDetailFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int stars = (int) activity.driverRating.getRating();
		if (stars == 0) {
			AppUtil.showToast(activity, "请为司机评分");
		} else {
			activity.showPopup("确定给司机" + stars + "星评价？");
		}
	}
}
