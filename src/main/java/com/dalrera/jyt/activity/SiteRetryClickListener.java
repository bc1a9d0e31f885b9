/*
 * Click listener that calls returnResult on the site screen, the same exit SiteItemClickListener
 * takes for a finished pick.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class SiteRetryClickListener implements View.OnClickListener {
    final SiteActivity siteActivity;

    SiteRetryClickListener(SiteActivity siteActivity) {
        this.siteActivity = siteActivity;
    }

    @Override
    public void onClick(View v) {
        this.siteActivity.returnResult();
    }
}
