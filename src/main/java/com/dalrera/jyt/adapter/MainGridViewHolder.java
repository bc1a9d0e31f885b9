/*
 * Keeps the name text and icon of one MainGridViewAdapter grid cell, so a recycled cell skips view
 * lookups.
 */
package com.dalrera.jyt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MainGridViewHolder {
	public TextView nameText;
	public ImageView iconView;

	final MainGridViewAdapter owner;
	MainGridViewHolder(MainGridViewAdapter owner){
		this.owner=owner;
	}
}
