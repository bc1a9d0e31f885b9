/*
 * Turns the waybill answer into the in-transit screen: the top map is parsed, and source, target
 * and requirement are JSON strings inside it, parsed again. Texts go straight to the activity's
 * views, while depa, dest, driverTel, orderStatus and the raw points string are also stored in
 * activity fields. The track comes last: the points replace orderPoints, then drawRoute runs.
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
 * Shows the waybill in transit: route, goods, truck and driver, and its track on the map; the QR
 * opens once it is loaded, and "delivered" is offered only while the waybill is in transit (1).
 */
class OrderDetailCallback implements OnApiRequestListener {

	final OrderDetailNoFinishActivity activity;

	OrderDetailCallback(OrderDetailNoFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		Map<String, String> order = JsonUtil.parseMap(data);
		Map<String, String> source = JsonUtil.parseMap(MapValueUtil.getString(order, "source"));
		Map<String, String> target = JsonUtil.parseMap(MapValueUtil.getString(order, "target"));
		Map<String, String> requirement = JsonUtil.parseMap(MapValueUtil.getString(order, "requirement"));
		activity.depa = MapValueUtil.getString(source, "CITY");
		activity.dest = MapValueUtil.getString(target, "CITY");
		activity.tvDepa.setText(activity.depa);
		activity.tvDest.setText(activity.dest);
		activity.tvDistance.setText(MapValueUtil.getString(requirement, "distanceinfo"));
		activity.tvOrderNo.setText(MapValueUtil.getString(order, "ordername"));
		activity.tvPublishedTime.setText(MapValueUtil.getString(order, "time"));
		activity.tvCargoSize.setText(MapValueUtil.getString(order, "goodtypeinfo") + " " + MapValueUtil.getString(order, "weightinfo"));
		activity.tvExplain.setText(MapValueUtil.getString(order, "title"));
		activity.tvTruckDemand.setText(MapValueUtil.getString(order, "carinfo"));
		activity.tvOrderTime.setText(MapValueUtil.getString(order, "ordertime"));
		activity.tvTruckPlate.setText(MapValueUtil.getString(order, "truckplate"));
		activity.tvCarrier.setText(MapValueUtil.getString(order, "drivername"));
		activity.driverTel = MapValueUtil.getString(order, "drivertel");
		activity.orderStatus = MapValueUtil.getString(order, "status");
		// Status "1" shows the delivered button; any other value, such as "2" after
		// OrderConfirmSureListener's update, hides it.
		activity.btnFinished.setVisibility("1".equals(activity.orderStatus) ? View.VISIBLE : View.GONE);
		activity.layoutQrCode.setEnabled(true);

		activity.listPoint = MapValueUtil.getString(order, "points");
		List<Map<String, String>> points = JsonUtil.parseList(activity.listPoint);
		// clear then addAll refills the list the activity already holds, so a reload replaces the
		// track rather than appending to it.
		activity.orderPoints.clear();
		activity.orderPoints.addAll(points);
		// Called only after orderPoints is refilled, so it sees this answer's track.
		activity.drawRoute();
	}

	@Override
	public void onFailure(int error, String msg) {
		AppUtil.showToast(activity, msg);
	}

	@Override
	public void onComplete() {
	}
}
