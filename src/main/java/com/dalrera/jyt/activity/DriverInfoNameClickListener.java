package com.dalrera.jyt.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on the driver's name dials the driver, whose phone the detail left as the row's tag;
 * nothing before it has come.
 */
class DriverInfoNameClickListener implements View.OnClickListener {

	final DriverInfoActivity activity;

	DriverInfoNameClickListener(DriverInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v.getTag())));
		}
	}
}
