/*
 * Handles a tap on the site grid as one step of a province, city and district drill-down, steered
 * by the street level that SiteListCallback sets. Each tap disables the grid and stores the tapped
 * name or code. It then either calls returnResult at once, or stores the tapped code and calls
 * loadAreas to fetch the next level. An empty list calls returnResult.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.AdapterView;

class SiteItemClickListener implements AdapterView.OnItemClickListener {
    final SiteActivity siteActivity;

    SiteItemClickListener(SiteActivity siteActivity) {
        this.siteActivity = siteActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        this.siteActivity.cityGrid.setEnabled(false);
        if (this.siteActivity.cityList.size() > 0) {
            if ("gone".equals(this.siteActivity.street)) {
                this.siteActivity.area = (String) this.siteActivity.cityList.get(position);
                this.siteActivity.province = (String) this.siteActivity.cities.get(position);
                // a non-numeric code has no sub-levels, so the selection is complete
                if (!this.siteActivity.area.matches("^\\d*$")) {
                    this.siteActivity.code = (String) this.siteActivity.cityList.get(position);
                    this.siteActivity.returnResult();
                    return;
                }
            } else if ("1".equals(this.siteActivity.street)) {
                this.siteActivity.city = (String) this.siteActivity.cities.get(position);
                // For type carPlateArea the city is the final pick, so no district list is
                // requested.
                if ("carPlateArea".equals(this.siteActivity.type)) {
                    this.siteActivity.returnResult();
                    return;
                }
            } else if ("2".equals(this.siteActivity.street)) {
                // A district pick always records its code and returns the result.
                this.siteActivity.district = (String) this.siteActivity.cities.get(position);
                this.siteActivity.code = (String) this.siteActivity.cityList.get(position);
                this.siteActivity.returnResult();
                return;
            }
        } else {
            this.siteActivity.returnResult();
        }
        // The tapped code becomes the parent for loadAreas, which makes SiteListCallback refill
        // the grid one level down.
        this.siteActivity.code = (String) this.siteActivity.cityList.get(position);
        this.siteActivity.loadAreas();
    }
}
