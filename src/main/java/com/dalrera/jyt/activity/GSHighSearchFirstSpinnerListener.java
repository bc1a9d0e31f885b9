/*
 * Selection listener for the first spinner on the advanced goods search screen. Both callbacks are
 * empty, so picking or clearing an item changes nothing through this listener.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

class GSHighSearchFirstSpinnerListener implements AdapterView.OnItemSelectedListener {

    private final GSHighSearchActivity activity;

    GSHighSearchFirstSpinnerListener(GSHighSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
