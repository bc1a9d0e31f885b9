/*
 * Stores slot 4 as the fragment's photoSlot before showing the photo popup, so the fourth photo is
 * the one chosen.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

class SelectTypeFourListener implements View.OnClickListener {

    final CompanyAuthFragment fragment;

    SelectTypeFourListener(CompanyAuthFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.photoSlot = 4;
        fragment.showPhotoPopup();
    }
}
