/*
 * Turns the collect switch into server requests: checked calls collectPark, and unchecked calls
 * unCollectPark.
 */
package com.dalrera.jyt.activity;

import android.widget.CompoundButton;

class ParkInfoCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ParkInfoActivity activity;

    ParkInfoCheckChangeListener(ParkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads collectSwitch itself, not isChecked. Any change fires a request, including one
        // made from code with setChecked.
        if (activity.collectSwitch.isChecked()) {
            activity.collectPark();
        } else {
            activity.unCollectPark();
        }
    }
}
