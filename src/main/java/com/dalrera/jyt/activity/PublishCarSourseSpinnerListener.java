/*
 * Selection listener for a spinner in PublishCarSourseActivity.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

class PublishCarSourseSpinnerListener implements AdapterView.OnItemSelectedListener {
	final PublishCarSourseActivity activity;
	
	PublishCarSourseSpinnerListener(PublishCarSourseActivity activity) {
		this.activity = activity;
	}

    /**
     * Both callbacks are empty, so selecting an item or clearing the selection triggers nothing
     * from this class.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
}
