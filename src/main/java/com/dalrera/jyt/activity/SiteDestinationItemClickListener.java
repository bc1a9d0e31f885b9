/*
 * Handles taps on the destination-site grid. In multi-select mode a tap toggles the item's
 * isselect flag, keeps a count capped at 10, restyles the cell and posts a handler message: what 1
 * for added, 2 for removed, -1 for over the cap. When initialCode is empty, a state
 * SiteMultiselectClickListener sets when leaving multi-select, the tap instead drills down by
 * level. Keyword gone, 1 and 2 record a province, city or district name, then parentCode takes the
 * tapped CODE and loadAreas runs.
 */
package com.dalrera.jyt.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalrera.jyt.R;

class SiteDestinationItemClickListener implements AdapterView.OnItemClickListener {
    final SiteDestinationActivity siteDestinationActivity;

    SiteDestinationItemClickListener(SiteDestinationActivity siteDestinationActivity) {
        this.siteDestinationActivity = siteDestinationActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        TextView tv = (TextView) v.findViewById(R.id.text_site);
        if (this.siteDestinationActivity.multiSelect) {
            // toggle the item's selection, allowing at most 10 selected items
            Message message = Message.obtain();
            // A missing flag counts as not selected, so the first tap on an item selects it.
            if (this.siteDestinationActivity.items.get(position).get("isselect") == null || "N".equals(this.siteDestinationActivity.items.get(position).get("isselect"))) {
                // counter must match the number of items marked Y. Once it reaches 10, a further
                // select is refused with what -1 and the cell is left unchanged.
                if (this.siteDestinationActivity.counter < 10) {
                    this.siteDestinationActivity.items.get(position).put("isselect", "Y");
                    message.what = 1;
                    // The item map itself is the payload, so the handler sees the updated flag.
                    message.obj = this.siteDestinationActivity.items.get(position);
                    this.siteDestinationActivity.handler.sendMessage(message);
                    this.siteDestinationActivity.counter++;
                    tv.setTextColor(this.siteDestinationActivity.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.select_city_multiselect);
                } else {
                    message.what = -1;
                    this.siteDestinationActivity.handler.sendMessage(message);
                }
            } else if ("Y".equals(this.siteDestinationActivity.items.get(position).get("isselect"))) {
                this.siteDestinationActivity.items.get(position).put("isselect", "N");
                message.what = 2;
                message.obj = this.siteDestinationActivity.items.get(position);
                this.siteDestinationActivity.handler.sendMessage(message);
                this.siteDestinationActivity.counter--;
                tv.setTextColor(this.siteDestinationActivity.getResources().getColor(R.color.login_btn_text_color));
                tv.setBackgroundResource(R.drawable.select_city_select);
            }
        }
        if ("".equals(this.siteDestinationActivity.initialCode)) {
            // The grid is disabled so further taps are blocked while the next level is requested.
            this.siteDestinationActivity.cityGrid.setEnabled(false);
            if (this.siteDestinationActivity.items.size() > 0) {
                if ("gone".equals(this.siteDestinationActivity.keyword)) {
                    // selectMode records the level of the last pick: 1 for province, 2 for city, 3
                    // for district.
                    this.siteDestinationActivity.selectMode = 1;
                    this.siteDestinationActivity.selectedName = this.siteDestinationActivity.items.get(position).get("CODE");
                    this.siteDestinationActivity.provinceNames.add(this.siteDestinationActivity.items.get(position).get("TEXT"));
                    // A CODE containing any non-digit confirms at once: "12" goes on to the next
                    // level, while "A1" confirms. The pattern also matches an empty code.
                    if (!this.siteDestinationActivity.selectedName.matches("^\\d*$")) {
                        this.siteDestinationActivity.parentCode = this.siteDestinationActivity.items.get(position).get("CODE");
                        this.siteDestinationActivity.confirmSelection();
                    }
                } else if ("1".equals(this.siteDestinationActivity.keyword)) {
                    this.siteDestinationActivity.selectMode = 2;
                    this.siteDestinationActivity.cityNames.add(this.siteDestinationActivity.items.get(position).get("TEXT"));
                } else if ("2".equals(this.siteDestinationActivity.keyword)) {
                    this.siteDestinationActivity.selectMode = 3;
                    this.siteDestinationActivity.districtNames.add(this.siteDestinationActivity.items.get(position).get("TEXT"));
                    this.siteDestinationActivity.parentCode = this.siteDestinationActivity.items.get(position).get("CODE");
                    // A district pick confirms immediately after its name and code are recorded.
                    this.siteDestinationActivity.confirmSelection();
                }
            } else {
                this.siteDestinationActivity.confirmSelection();
            }
            // This runs after every branch, including those that already called confirmSelection,
            // so the tapped CODE always becomes parentCode before loadAreas.
            this.siteDestinationActivity.parentCode = this.siteDestinationActivity.items.get(position).get("CODE");
            this.siteDestinationActivity.loadAreas();
        }
    }
}
