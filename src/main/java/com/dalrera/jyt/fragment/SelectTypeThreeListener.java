/*
 * Stores slot 3 as the fragment's photoSlot before showing the photo popup, so the third photo is
 * the one chosen.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

class SelectTypeThreeListener implements View.OnClickListener {

    final CompanyAuthFragment fragment;

    SelectTypeThreeListener(CompanyAuthFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.photoSlot = 3;
        fragment.showPhotoPopup();
    }
}
