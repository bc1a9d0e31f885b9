/*
 * Click handler for the personal photo: sets picIndex to 3, then opens the picture popup that
 * captures this index.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

class PersonalPicClickListener implements View.OnClickListener {
    final PersonalCertificateFragment owner;

    PersonalPicClickListener(PersonalCertificateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.picIndex = 3;
        owner.showPicturePopup();
    }
}
