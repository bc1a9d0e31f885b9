/*
 * Fills OrderDetailFinishActivity from the finished-order answer, parsing the nested source,
 * target and requirement maps and the fixinfos list out of JSON strings inside it. Route, numbers,
 * people, times, size and credit text are written for every status, and rating always goes into
 * myRating. Only status "3" also loads driverscore into driverRating, makes that bar display-only
 * and hides bottomLayout. A failure only shows its message.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.List;
import java.util.Map;

/**
 * Shows the delivered waybill with the driver's score and his rating of me; once it is finished
 * (3) my rating of the driver stands and the rating bar below goes.
 */
class FinishDetailCallback implements OnApiRequestListener {

	final OrderDetailFinishActivity activity;

	FinishDetailCallback(OrderDetailFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		Map<String, String> order = JsonUtil.parseMap(data);
		Map<String, String> source = JsonUtil.parseMap(MapValueUtil.getString(order, "source"));
		Map<String, String> target = JsonUtil.parseMap(MapValueUtil.getString(order, "target"));
		List<Map<String, String>> fixinfos = JsonUtil.parseList(MapValueUtil.getString(order, "fixinfos"));
		activity.terminiView.setText(MapValueUtil.getString(source, "CITY"));
		activity.terminiToView.setText(MapValueUtil.getString(target, "CITY"));
		// requirement is parsed inline here, only to read distanceinfo.
		activity.distanceView.setText(MapValueUtil.getString(JsonUtil.parseMap(MapValueUtil.getString(order, "requirement")), "distanceinfo"));
		activity.orderNoView.setText(MapValueUtil.getString(order, "ordername"));
		activity.truckLengthView.setText(MapValueUtil.getString(order, "carinfo"));
		activity.sendUserView.setText(MapValueUtil.getString(source, "NAME") + " " + MapValueUtil.getString(source, "TEL"));
		// Only the first fixinfos entry's info is shown; a null or empty list gives empty text.
		activity.companyAddrView.setText(fixinfos == null || fixinfos.isEmpty() ? "" : MapValueUtil.getString(fixinfos.get(0), "info"));
		activity.carrierView.setText(MapValueUtil.getString(order, "drivername"));
		activity.plateView.setText(MapValueUtil.getString(order, "truckplate"));
		activity.telView.setText(MapValueUtil.getString(order, "drivertel"));
		activity.orderTimeView.setText(MapValueUtil.getString(order, "ordertime"));
		activity.arrivalTimeView.setText(MapValueUtil.getString(order, "arrivaltime"));
		activity.cargoSizeView.setText(MapValueUtil.getString(order, "goodtypeinfo") + " " + MapValueUtil.getString(order, "weightinfo"));
		activity.driverScoreView.setText(MapValueUtil.getString(order, "credit"));
		// Set for every status, unlike driverRating below.
		activity.myRating.setRating((float) MapValueUtil.getDouble(order, "rating"));
		// For any other status, driverRating stays touchable and bottomLayout keeps the visibility
		// it already had.
		if ("3".equals(MapValueUtil.getString(order, "status"))) {
			activity.driverRating.setRating((float) MapValueUtil.getDouble(order, "driverscore"));
			// Display-only, so touch cannot change the loaded score.
			activity.driverRating.setIsIndicator(true);
			activity.bottomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(int error, String msg) {
		AppUtil.showToast(activity, msg);
	}

	@Override
	public void onComplete() {
	}
}
