/*
 * Selection listener for the first spinner in PublishGoodSourseActivity.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

class PublishGoodSourseFirstSpinnerListener implements AdapterView.OnItemSelectedListener {
	final PublishGoodSourseActivity activity;
	
	PublishGoodSourseFirstSpinnerListener(PublishGoodSourseActivity activity) {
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
