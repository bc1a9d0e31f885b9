/*
 * Keeps the title, content and date views of one MsgNotifyAdapter row, so a recycled row skips
 * view lookups.
 */
package com.dalrera.jyt.adapter;

import android.widget.TextView;

class MsgNotifyViewHolder {
    public TextView titleText;
    public TextView contentText;
    public TextView dateText;

    final MsgNotifyAdapter owner;
    
    MsgNotifyViewHolder(MsgNotifyAdapter owner) {
        this.owner = owner;
    }
}
