/*
 * Turns the spinner position into the activity's locationMethod filter. Position 0 gives an empty
 * string, and any other position gives its decimal text, for example 2 gives "2".
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

class OSHighSearchSpinnerListener implements AdapterView.OnItemSelectedListener {
    final OSHighSearchActivity activity;

    OSHighSearchSpinnerListener(OSHighSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> a, View v,
                               int position, long n) {
        if (position == 0) {
            activity.locationMethod = "";
        } else {
            activity.locationMethod = String.valueOf(position);
        }
    }

    /**
     * Clearing the selection leaves the previous locationMethod in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
