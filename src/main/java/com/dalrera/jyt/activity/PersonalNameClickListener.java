/*
 * Tapping the name only asks the activity to show its head popup; nothing is read from the view.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class PersonalNameClickListener implements View.OnClickListener {

	final PersonalInfoActivity activity;

	PersonalNameClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showHeadPopup();
	}
}
