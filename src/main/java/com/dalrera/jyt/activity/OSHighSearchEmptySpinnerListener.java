/*
 * A spinner selection listener with empty bodies, so selecting or clearing an item changes
 * nothing.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

class OSHighSearchEmptySpinnerListener implements AdapterView.OnItemSelectedListener {
    final OSHighSearchActivity activity;

    OSHighSearchEmptySpinnerListener(OSHighSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> a, View v,
                               int position, long n) {
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
