package com.dalrera.jyt.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Dials the team, whose phone the detail left as the icon's tag; nothing before it has come.
 */
class TeamCallClickListener implements View.OnClickListener {

	final TeamActivity activity;

	TeamCallClickListener(TeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v.getTag())));
		}
	}
}
