/*
 * Click listener on the destination-site screen that only calls the activity's confirmSelection.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class SiteDestinationBackClickListener implements View.OnClickListener {
    final SiteDestinationActivity siteDestinationActivity;

    SiteDestinationBackClickListener(SiteDestinationActivity siteDestinationActivity) {
        this.siteDestinationActivity = siteDestinationActivity;
    }

    @Override
    public void onClick(View v) {
        this.siteDestinationActivity.confirmSelection();
    }
}
