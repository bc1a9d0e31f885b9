/*
 * Click handler for the front photo: sets picIndex to 1 before opening the picture popup, which
 * reads that index.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

class FrontPicClickListener implements View.OnClickListener {
    final PersonalCertificateFragment owner;

    FrontPicClickListener(PersonalCertificateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.picIndex = 1;
        owner.showPicturePopup();
    }
}
