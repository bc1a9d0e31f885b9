/*
 * Callback that SelectCityAdapter calls to fill one row view with a city name.
 */
package com.dalrera.jyt.adapter;

import android.view.View;

public interface CityItemBinder {
	public void bindCity(View convertView,String city);
}
