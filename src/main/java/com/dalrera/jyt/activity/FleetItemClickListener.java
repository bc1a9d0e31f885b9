/*
 * Forwards a tap on a fleet list row to the selection screen as the row position; the row id is
 * ignored.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

class FleetItemClickListener implements AdapterView.OnItemClickListener {

    private final FleetSelectActivity activity;

    FleetItemClickListener(FleetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        activity.returnSelectedDriver(pos);
    }

}
