/*
 * Handles the confirm button of the cargo delete dialog by passing the popup's stored adapter
 * index to the fragment's deleteGood request.
 */
package com.dalrera.jyt.fragment;

import android.content.DialogInterface;

class GoodSourceConfirmListener implements android.content.DialogInterface.OnClickListener{
    final GoodSourcePopupClickListener owner;

    GoodSourceConfirmListener(GoodSourcePopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.deleteGood(owner.position);
    }
}
