/*
 * Fills CarrierActivity from the carrier detail answer, read as a flat map of strings. The score
 * shows as text and also sets the rating bar through MapValueUtil.getDouble. drivertype "2" shows
 * teamLayout, and any other value hides it. A failure only shows its message.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.R;
import com.dalrera.jyt.net.OnApiRequestListener;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

/**
 * Shows a carrier's detail; a team also shows its truck block. The call icon keeps the carrier's
 * phone as its tag.
 */
class CarrierDetailCallback implements OnApiRequestListener {

	final CarrierActivity activity;

	CarrierDetailCallback(CarrierActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		Map<String, String> driver = JsonUtil.parseMap(data);
		activity.driverName = driver.get("name");
		activity.nameText.setText(driver.get("name"));
		// The check mark shows only for auth "Y"; a missing key hides it.
		activity.authImage.setVisibility("Y".equals(driver.get("auth")) ? View.VISIBLE : View.GONE);
		activity.carNumText.setText(driver.get("carnum"));
		activity.orderNumText.setText(driver.get("ordernum"));
		activity.scoreText.setText(driver.get("score"));
		activity.kmText.setText(driver.get("km"));
		activity.ratingBar.setRating((float) MapValueUtil.getDouble(driver, "score"));
		// Example: percent "80" shows as 80%的承运商.
		activity.persentText.setText(driver.get("percent") + "%的承运商");
		activity.teamLayout.setVisibility("2".equals(driver.get("drivertype")) ? View.VISIBLE : View.GONE);
		activity.driverType.setText(driver.get("trucktype"));
		activity.driverNumber.setText(driver.get("plate"));
		activity.driverLength.setText(driver.get("trucklength") + "米");
		activity.findViewById(R.id.carrier_iv_call).setTag(driver.get("tel"));
	}

	@Override
	public void onFailure(int error, String msg) {
		AppUtil.showToast(activity, msg);
	}

	@Override
	public void onComplete() {
	}
}
