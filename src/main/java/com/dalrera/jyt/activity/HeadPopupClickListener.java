/*
 * Closes the head popup that the personal info activity holds; any view tapped dismisses it.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class HeadPopupClickListener implements View.OnClickListener {

	final PersonalInfoActivity activity;

	HeadPopupClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.headPopup.dismiss();
	}
}
