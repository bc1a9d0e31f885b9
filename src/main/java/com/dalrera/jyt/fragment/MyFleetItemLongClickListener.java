/*
 * Long-pressing a team row opens the operate popup for that row's adapter index.
 */
package com.dalrera.jyt.fragment;

import android.view.View;
import android.widget.AdapterView;

class MyFleetItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final MyFleetFragment owner;

    MyFleetItemLongClickListener(MyFleetFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        owner.showPopupMenu(position - 1);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
