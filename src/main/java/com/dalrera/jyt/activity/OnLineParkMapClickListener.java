/*
 * Opens the map screen for one location. It passes the latitude, longitude and type strings that
 * were captured when the listener was built.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class OnLineParkMapClickListener implements View.OnClickListener {
    final OnLineParkInfoActivity activity;
    /**
     * Fixed at construction, so later clicks always show the same point.
     */
    final String latitude, longitude, type;

    OnLineParkMapClickListener(OnLineParkInfoActivity activity, String latitude, String longitude, String type) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The base context is used only to name the target component. The activity itself starts
        // the screen.
        intent.setClass(activity.getBaseContext(),
                MapActivity.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
