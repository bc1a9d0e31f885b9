package com.dalrera.jyt.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 持有view
 */
class ViewHolder {
	/**
	 * Adapters in this package set these views directly.
	 */
	TextView textView ;
	TextView textSite;
	CheckBox checkBox;
}
