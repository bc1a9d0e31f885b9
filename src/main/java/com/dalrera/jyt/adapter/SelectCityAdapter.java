/*
 * Shows a list of city names. It inflates the given layout for new rows and hands each row and its
 * city to a CityItemBinder to fill.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SelectCityAdapter extends BaseAdapter {
	private Context context;
	private List<String> cities;
	private String selectedCity;
	private int itemLayoutId;
	private LayoutInflater inflater;
	private CityItemBinder binder;
	
	/**
	 * context must be non-null for getView to inflate rows, since the inflater is only created
	 * from a non-null context.
	 */
	public SelectCityAdapter(Context context, int itemLayoutId,
			List<String> cities,CityItemBinder binder) {
		this.context = context;
		this.itemLayoutId = itemLayoutId;
		this.cities = cities;
		this.binder=binder;
		if(this.context!=null){
			inflater=LayoutInflater.from(this.context);
		}
		
	}

	public String getCity(int position) {
		return cities.get(position);
	}

	public int getCount() {
		// cities must be non-null; its size is read directly.
		return this.cities.size();
	}

	public Object getItem(int position) {
		return getCity(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// selectedCity is overwritten on every bind, so it holds the city of the row bound last.
		this.selectedCity = getCity(position);
		
		// Only new rows are inflated. A recycled row is passed to the binder as it is, so the
		// binder must reset every view it sets.
		if (convertView == null) {			
			convertView=inflater.inflate(itemLayoutId, null);
		}
		
		this.binder.bindCity(convertView,selectedCity);
		
		return convertView;
	}

}
