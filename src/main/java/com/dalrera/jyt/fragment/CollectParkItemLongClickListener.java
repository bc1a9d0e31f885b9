/*
 * Opens the fragment's unfavorite popup on a long press and returns true, so the press is consumed
 * and no item click follows it.
 */
package com.dalrera.jyt.fragment;

import android.view.View;
import android.widget.AdapterView;

class CollectParkItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CollectParkFragment fragment;

    CollectParkItemLongClickListener(CollectParkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        fragment.showOperatePopup(position);
        return true;
    }
}
