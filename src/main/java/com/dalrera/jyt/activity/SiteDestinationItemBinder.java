/*
 * Binds one destination-site grid cell by writing the item's TEXT value into its text_site view;
 * the position and the activity are not used.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.PositionItemListener;

import java.util.Map;

class SiteDestinationItemBinder  implements PositionItemListener {
    final SiteDestinationActivity siteDestinationActivity;

    SiteDestinationItemBinder(SiteDestinationActivity siteDestinationActivity) {
        this.siteDestinationActivity = siteDestinationActivity;
    }

    @Override
    public void onItemAction(int position, View v, Map<String, String> item) {
        ((TextView) v.findViewById(R.id.text_site)).setText(item.get("TEXT"));
    }
}
