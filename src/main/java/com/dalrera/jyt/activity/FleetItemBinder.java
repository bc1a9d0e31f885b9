/*
 * Binds one fleet list row by copying the driver name, driver phone and truck plate from the row's
 * data map into the three matching text views of the row layout.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.DataBindListener;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

class FleetItemBinder implements DataBindListener {

    private final FleetSelectActivity activity;

    FleetItemBinder(FleetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(View view, Map<String, String> data) {
        // The row view must contain all three ids. A missing one makes findViewById return null,
        // and the setText call then throws.
        TextView driverName = (TextView) view.findViewById(R.id.fleet_driverName);
        TextView driverTel = (TextView) view.findViewById(R.id.fleet_driverTel);
        TextView truckPlate = (TextView) view.findViewById(R.id.fleet_truckPlate);
        driverName.setText(MapValueUtil.getString(data, "driverName"));
        driverTel.setText(MapValueUtil.getString(data, "driverTel"));
        truckPlate.setText(MapValueUtil.getString(data, "truckPlate"));
    }

}
