/*
 * Binds a site list cell by writing the city text into its site_item_tv_addr view; the activity
 * reference is not used here.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.CityItemBinder;

class SiteItemBinder implements CityItemBinder {
    final SiteActivity siteActivity;

    SiteItemBinder(SiteActivity siteActivity) {
        this.siteActivity = siteActivity;
    }

    @Override
    public void bindCity(View v, String city) {
        ((TextView) v.findViewById(R.id.site_item_tv_addr)).setText(city);
    }
}
