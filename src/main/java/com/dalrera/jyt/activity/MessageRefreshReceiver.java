/*
 * Receiver held by the main screen. For any intent it gets, it tells the menu grid adapter that
 * its data changed, so the grid redraws.
 */
package com.dalrera.jyt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后刷新主页菜单
 */
class MessageRefreshReceiver extends BroadcastReceiver{

	final MainActivity activity;
	MessageRefreshReceiver(MainActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		activity.gridAdapter.notifyDataSetChanged();
	} 
	
}
