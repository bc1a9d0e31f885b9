/*
 * Forwards a click to the owning activity's onViewClicked, then finishes that activity once that
 * callback returns.
 */
package com.dalrera.jyt.base;

import android.view.View;

class BaseActivityClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BaseActivityClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onViewClicked(v);
		activity.finish();
	}
}
