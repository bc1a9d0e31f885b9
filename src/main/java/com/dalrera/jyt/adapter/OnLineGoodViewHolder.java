/*
 * Keeps the avatar, the two verification icons and the route, goods and date texts of one
 * OnLineGoodAdapter row, so a recycled row skips view lookups.
 */
package com.dalrera.jyt.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.jyt.view.RoundedImageView;

class OnLineGoodViewHolder {
	public RoundedImageView logo;
	public ImageView authIcon;
	public ImageView companyIcon;
	public TextView routeText;
	public TextView carInfoText;
	public TextView dateText;
	
	
	final OnLineGoodAdapter owner;
	OnLineGoodViewHolder(OnLineGoodAdapter owner){
		this.owner = owner;
	}
}
