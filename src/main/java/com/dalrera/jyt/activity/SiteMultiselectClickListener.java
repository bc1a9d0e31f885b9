/*
 * Toggles multi-select on the destination-site screen, using the button's label as the current
 * state. Switching on relabels the button, sets multiSelect and gives initialCode a non-empty
 * value, so SiteDestinationItemClickListener skips drill-down. Switching off restores the label
 * and clears initialCode. It also empties the current level's name list and selectedCodes, resets
 * counter, reloads areas and notifies the adapter when enabled is set.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.R;

class SiteMultiselectClickListener implements View.OnClickListener {
    final SiteDestinationActivity siteDestinationActivity;

    SiteMultiselectClickListener(SiteDestinationActivity siteDestinationActivity) {
        this.siteDestinationActivity = siteDestinationActivity;
    }

    @Override
    public void onClick(View v) {
        // State is read from the visible label: text equal to the city_multiselect string means
        // multi-select is currently off.
        if (this.siteDestinationActivity.getResources().getString(R.string.city_multiselect).equals(this.siteDestinationActivity.multiselectButton.getText().toString())) {
            this.siteDestinationActivity.multiselectButton.setText(this.siteDestinationActivity.getResources().getString(R.string.city_multiselect_cancle));
            this.siteDestinationActivity.multiSelect = true;
            this.siteDestinationActivity.initialCode = "code";
            return;
        }
        this.siteDestinationActivity.multiselectButton.setText(this.siteDestinationActivity.getResources().getString(R.string.city_multiselect));
        this.siteDestinationActivity.multiSelect = false;
        this.siteDestinationActivity.initialCode = "";
        if ("gone".equals(this.siteDestinationActivity.keyword)) {
            this.siteDestinationActivity.provinceNames.removeAll(this.siteDestinationActivity.provinceNames);
            this.siteDestinationActivity.selectedCodes.removeAll(this.siteDestinationActivity.selectedCodes);
        } else if ("1".equals(this.siteDestinationActivity.keyword)) {
            this.siteDestinationActivity.cityNames.removeAll(this.siteDestinationActivity.cityNames);
            this.siteDestinationActivity.selectedCodes.removeAll(this.siteDestinationActivity.selectedCodes);
        } else if ("2".equals(this.siteDestinationActivity.keyword)) {
            this.siteDestinationActivity.districtNames.removeAll(this.siteDestinationActivity.districtNames);
            this.siteDestinationActivity.selectedCodes.removeAll(this.siteDestinationActivity.selectedCodes);
        }
        // counter is reset along with the lists, so the 10-item cap starts again from zero.
        this.siteDestinationActivity.counter = 0;
        this.siteDestinationActivity.loadAreas();
        if (this.siteDestinationActivity.enabled) {
            this.siteDestinationActivity.adapter.notifyDataSetChanged();
        }
    }
}
