/*
 * Holds the child views of one BackhaulCSAdapter list row, so a recycled row can be filled again
 * without looking each view up.
 */
package com.dalrera.jyt.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.view.RoundedImageView;

class BackhaulCSViewHolder {
    public RoundedImageView logo;
    public TextView titleText;
    public TextView statusText;
    public TextView locationText;
    public TextView dateText;
    public ImageView authIcon;
    public ImageView companyIcon;
    public LinearLayout locationLayout;

    /**
     * Adapter that created this holder; it is set once in the constructor.
     */
    final BackhaulCSAdapter owner;
    BackhaulCSViewHolder(BackhaulCSAdapter owner){
        this.owner=owner;
    }
}
