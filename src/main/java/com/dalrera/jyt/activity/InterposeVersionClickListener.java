/*
 * The version item hands straight to the activity's checkVersion; nothing is read from the tapped
 * view.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class InterposeVersionClickListener implements View.OnClickListener {

	final InterposeActivity activity;

	InterposeVersionClickListener(InterposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkVersion();
	}
}
