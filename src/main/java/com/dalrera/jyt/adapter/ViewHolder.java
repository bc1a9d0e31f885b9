package com.dalrera.jyt.adapter;

import android.widget.TextView;

/**
 * 持有view
 */
class ViewHolder {
	/**
	 * The only view this holder keeps; adapters in this package set it directly.
	 */
	TextView textView ;
}
