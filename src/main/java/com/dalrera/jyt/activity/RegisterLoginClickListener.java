/*
 * Switches from registration to LoginActivity and finishes RegisterActivity, so back from login
 * does not return to the registration form.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class RegisterLoginClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	
	RegisterLoginClickListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent LoginIntent = new Intent();
		LoginIntent.setClass(activity, LoginActivity.class);
		activity.startActivity(LoginIntent);
		activity.finish();
	}
}
