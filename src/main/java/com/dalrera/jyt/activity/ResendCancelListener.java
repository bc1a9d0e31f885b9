/*
 * Cancel button of the verification popup: it closes the popup, stops the countdown, then calls
 * onFinish directly.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class ResendCancelListener implements View.OnClickListener
{
    final LoginActivity activity;

    ResendCancelListener(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public void onClick(View view)
    {
    	activity.verifyPopup.dismiss();
		activity.codeTimer.cancel();
		// cancel() does not invoke onFinish, so calling it here re-enables the resend button at
		// once.
		activity.codeTimer.onFinish();		
    }    
}
