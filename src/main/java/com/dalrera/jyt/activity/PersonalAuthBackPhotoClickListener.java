/*
 * Marks the pending picture as type 2, the ID card back, then opens the picture popup; the upload
 * callback later reads this type.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class PersonalAuthBackPhotoClickListener implements View.OnClickListener {
    final PersonalAuthActivity activity;
    
    PersonalAuthBackPhotoClickListener(PersonalAuthActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.pendingPicType = 2;
        activity.showPicturePopup();
    }
}
