/*
 * Fills GoodInfoActivity from the cargo detail answer, whose top-level map carries source, target,
 * requirement and drivers as nested JSON strings that are parsed again. It stores the order id on
 * the activity and refills the activity's orders list with the drivers before telling the adapter.
 * It then builds a 400 by 400 QR bitmap from a small JSON map that is gzip-compressed and
 * Base64-encoded. A failure only shows its message.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.QrCodeUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the cargo: its route, number, time, goods and truck, the drivers it can be given to, and
 * the QR code (userid, orderid, type "order") that a driver scans to take it.
 */
class CargoDetailCallback implements OnApiRequestListener {

	final GoodInfoActivity activity;

	CargoDetailCallback(GoodInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		Map<String, String> cargo = JsonUtil.parseMap(data);
		// source, target and requirement arrive as JSON strings inside the answer, so each one is
		// parsed a second time.
		Map<String, String> source = JsonUtil.parseMap(MapValueUtil.getString(cargo, "source"));
		Map<String, String> target = JsonUtil.parseMap(MapValueUtil.getString(cargo, "target"));
		Map<String, String> requirement = JsonUtil.parseMap(MapValueUtil.getString(cargo, "requirement"));
		// Set before the QR map is built, which reads it.
		activity.orderId = MapValueUtil.getString(cargo, "orderid");
		activity.departText.setText(MapValueUtil.getString(source, "CITY"));
		activity.destText.setText(MapValueUtil.getString(target, "CITY"));
		activity.distanceText.setText(MapValueUtil.getString(requirement, "distanceinfo"));
		activity.noText.setText(activity.orderId);
		activity.timeText.setText(MapValueUtil.getString(cargo, "time"));
		activity.styleText.setText(MapValueUtil.getString(cargo, "title") + " " + MapValueUtil.getString(cargo, "goodtypeinfo")
				+ " " + MapValueUtil.getString(cargo, "weightinfo"));
		activity.carText.setText(MapValueUtil.getString(cargo, "carinfo"));

		List<Map<String, String>> drivers = JsonUtil.parseList(MapValueUtil.getString(cargo, "drivers"));
		// Clearing and refilling keeps the same list object, so only its contents change before
		// the adapter is notified.
		activity.orders.clear();
		activity.orders.addAll(drivers);
		activity.adapter.notifyDataSetChanged();

		Map<String, String> qrMap = new HashMap<String, String>();
		qrMap.put("userid", UserInfoStore.getUserInfo(activity).getUserId());
		qrMap.put("orderid", activity.orderId);
		qrMap.put("type", "order");
		try {
			// If an IOException is thrown, the assignment never happens and qrBitmap keeps its
			// previous value.
			activity.qrBitmap = QrCodeUtil.createQrCode(AppUtil.gzipBase64(JsonUtil.toJson(qrMap)), 400, 400, null, null);
		} catch (IOException e) {
			e.printStackTrace();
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
