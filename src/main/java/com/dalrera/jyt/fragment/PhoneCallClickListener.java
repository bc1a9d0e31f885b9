/*
 * Opens the call popup for one list row with the contact list that CollectParkItemBinder built for
 * it, using the fragment's activity.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

import com.dalrera.jyt.view.CallPopupMenu;

import java.util.List;

class PhoneCallClickListener implements View.OnClickListener {

    final CollectParkItemBinder binder;
    /**
     * Maps with "name" and "tel" keys, one per number.
     */
    final List contactlist;

    PhoneCallClickListener(CollectParkItemBinder binder, List contactlist) {
        this.binder = binder;
        this.contactlist = contactlist;
    }

    @Override
    public void onClick(View view) {
        CallPopupMenu.showCallPopup(binder.fragment.getActivity(), contactlist);
    }
}
