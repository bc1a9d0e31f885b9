/*
 * Login screen button that delegates to the activity's sendVerifyCode, so the request logic stays
 * in LoginActivity.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class LoginButtonListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginButtonListener(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

	@Override
	public void onClick(View view) {
		activity.sendVerifyCode();
	}

}
