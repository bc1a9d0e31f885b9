/*
 * Opens the map screen at the park's coordinates. It reads "lat" and "lng" from the loaded
 * parkData and passes type "2".
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

import com.dalrera.jyt.util.MapValueUtil;

class ParkInfoMapClickListener implements View.OnClickListener {
    final ParkInfoActivity activity;

    ParkInfoMapClickListener(ParkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, MapActivity.class);
        // Depends on parkData having been filled by the detail load.
        intent.putExtra("lat", MapValueUtil.getString(activity.parkData, "lat"));
        intent.putExtra("lng",
                MapValueUtil.getString(activity.parkData, "lng"));
        intent.putExtra("type", "2");
        activity.startActivity(intent);
    }
}
