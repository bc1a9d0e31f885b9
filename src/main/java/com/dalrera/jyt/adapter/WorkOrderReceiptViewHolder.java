package com.dalrera.jyt.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.view.RoundedImageView;

/**
 * Keeps the views of one WorkOrderReceiptAdapter row so they are looked up once per inflated view;
 * owner points back to the adapter.
 */
class WorkOrderReceiptViewHolder {
    public RoundedImageView logo;
    public TextView titleText;
    public TextView statusText;
    public TextView addrText;
    public TextView dateText;
    public TextView picCountText;
    public TextView infoPicCountText;
    public LinearLayout locationLayout;

    final WorkOrderReceiptAdapter owner;
    WorkOrderReceiptViewHolder(WorkOrderReceiptAdapter owner){
        this.owner=owner;
    }
}
