/*
 * Fills either a DriverInfoActivity or a TeamActivity from the same detail answer; the constructor
 * used decides which, leaving the other field null, and onSuccess branches on driverInfo. The auth
 * visibility and the float score are worked out once, before the branch. Both pages keep the name
 * and tag a view with the phone. The driver page adds kilometres, and the team page adds truck and
 * goods counts. A failure shows its message on whichever activity is set.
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
 * Shows a driver's detail on the driver's page, or a team's on the team's page. The view that
 * dials keeps the phone as its tag.
 */
class DriverDetailCallback implements OnApiRequestListener {

	final DriverInfoActivity driverInfo;
	/**
	 * Exactly one of the two fields is non-null, depending on the constructor chosen.
	 */
	final TeamActivity team;

	DriverDetailCallback(DriverInfoActivity activity) {
		this.driverInfo = activity;
		this.team = null;
	}

	DriverDetailCallback(TeamActivity activity) {
		this.driverInfo = null;
		this.team = activity;
	}

	@Override
	public void onSuccess(String data) {
		Map<String, String> driver = JsonUtil.parseMap(data);
		// The check mark shows only for auth "Y"; anything else, including a missing key, hides
		// it.
		int auth = "Y".equals(driver.get("auth")) ? View.VISIBLE : View.GONE;
		// The rating bar takes the score parsed as a number, while the score text keeps the raw
		// string.
		float score = (float) MapValueUtil.getDouble(driver, "score");
		if (driverInfo != null) {
			driverInfo.driverName = driver.get("name");
			driverInfo.nameText.setText(driver.get("name"));
			driverInfo.authImage.setVisibility(auth);
			driverInfo.orderNumText.setText(driver.get("ordernum"));
			driverInfo.scoreText.setText(driver.get("score"));
			driverInfo.kmText.setText(driver.get("km"));
			driverInfo.ratingBar.setRating(score);
			// Example: percent "80" shows as 80%的司机.
			driverInfo.persentText.setText(driver.get("percent") + "%的司机");
			driverInfo.driverType.setText(driver.get("trucktype"));
			driverInfo.driverNumber.setText(driver.get("plate"));
			driverInfo.driverLength.setText(driver.get("trucklength") + "米");
			driverInfo.findViewById(R.id.driverinfo_ll_name).setTag(driver.get("tel"));
		} else {
			team.driverName = driver.get("name");
			team.tvName.setText(driver.get("name"));
			team.ivAuth.setVisibility(auth);
			team.tvCarNum.setText(driver.get("carnum"));
			team.tvOrderNum.setText(driver.get("ordernum"));
			team.tvGoodNum.setText(driver.get("goodnum"));
			team.tvScore.setText(driver.get("score"));
			team.ratingScore.setRating(score);
			team.tvPercent.setText(driver.get("percent") + "%的车队");
			team.tvDriverType.setText(driver.get("trucktype"));
			team.tvDriverNumber.setText(driver.get("plate"));
			team.tvDriverLength.setText(driver.get("trucklength") + "米");
			team.findViewById(R.id.team_iv_call).setTag(driver.get("tel"));
		}
	}

	@Override
	public void onFailure(int error, String msg) {
		// The toast uses whichever activity this callback was built for.
		AppUtil.showToast(driverInfo != null ? driverInfo : team, msg);
	}

	@Override
	public void onComplete() {
	}
}
