/*
 * Callback that fills one row view from a record of string fields.
 */
package com.dalrera.jyt.adapter;

import android.view.View;

import java.util.Map;

public interface DataBindListener {
	public void bind(View convertView,Map<String, String> item);
}
