/*
 * Marks the pending picture as type 3, the owner's own photo, then opens the picture popup; the
 * upload result callback uses this type to choose its slot.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class PersonalAuthPersonalPhotoClickListener implements View.OnClickListener {
    final PersonalAuthActivity activity;
    
    PersonalAuthPersonalPhotoClickListener(PersonalAuthActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.pendingPicType = 3;
        activity.showPicturePopup();
    }
}
