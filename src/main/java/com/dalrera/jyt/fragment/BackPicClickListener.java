/*
 * Click handler for the back photo: sets the fragment's picIndex to 2, then opens the shared
 * picture popup.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

class BackPicClickListener implements View.OnClickListener {
    final PersonalCertificateFragment owner;

    BackPicClickListener(PersonalCertificateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.picIndex = 2;
        owner.showPicturePopup();
    }
}
