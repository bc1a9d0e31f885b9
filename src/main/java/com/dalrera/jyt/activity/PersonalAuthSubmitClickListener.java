/*
 * Forwards a click on the view it is attached to into PersonalAuthActivity.validateAndSubmit;
 * nothing else happens here.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class PersonalAuthSubmitClickListener implements View.OnClickListener {
    final PersonalAuthActivity activity;
    
    PersonalAuthSubmitClickListener(PersonalAuthActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.validateAndSubmit();
    }
}
