/*
 * Keeps the child views of one OnLineParkAdapter row: the plate badge, plate, truck details,
 * contact, call icon, and the location line with its date. A recycled row skips view lookups.
 */
package com.dalrera.jyt.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OnLineParkViewHolder {
	public TextView simpleText;
	public TextView plateText;
	public TextView carInfoText;
	public TextView contactText;
	public ImageView callIcon;
	public TextView locationText;
	public TextView dateText;
	public ImageView locationIcon;
	/**
	 * The adapter hides this whole line when the record has no location.
	 */
	LinearLayout locationLayout;
	
	final OnLineParkAdapter owner;
	OnLineParkViewHolder(OnLineParkAdapter owner){
		this.owner = owner;
	}
}
