/*
 * Records picture type 1 on the activity before opening the picture popup, so the type is already
 * set when a picture is chosen.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class PersonalAuthTypeClickListener implements View.OnClickListener {
    final PersonalAuthActivity activity;

    PersonalAuthTypeClickListener(PersonalAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingPicType = 1;
        activity.showPicturePopup();
    }
}
