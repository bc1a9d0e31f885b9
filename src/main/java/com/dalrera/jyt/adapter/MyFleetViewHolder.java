/*
 * Keeps the child views of one MyFleetAdapter row: plate, driver, truck details, state, location
 * line and call icon. A recycled row is filled again without view lookups.
 */
package com.dalrera.jyt.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyFleetViewHolder {
    public TextView plateText;
    public TextView avatarText;
    public TextView telText;
    public TextView truckInfoText;
    public TextView stateText;
    public TextView nameText;
    public TextView typeText;
    public TextView lengthText;
    public TextView contactText;
    public LinearLayout locationLayout;
    public TextView locationText;
    public TextView timeText;
    public ImageView callIcon;
    
    /**
     * Adapter that owns the row; it is fixed at construction.
     */
    final MyFleetAdapter owner;
    MyFleetViewHolder(MyFleetAdapter owner){
        this.owner = owner;
    }
}
