/*
 * Settings entry on the main screen: it builds an explicit intent for MySettingActivity and starts
 * it without finishing the main screen.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener 
{
	final MainActivity activity;
	
	SettingsClickListener(MainActivity activity)
	{
		super();
		this.activity=activity;
	}
	public void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setClass(activity, MySettingActivity.class);
		activity.startActivity(intent);
	}
	
}
