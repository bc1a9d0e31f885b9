/*
 * Supplies the order tabs from WorkOrderActivity's fragments list, which gives both the page count
 * and each page.
 */
package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalrera.jyt.R;

class WorkOrderPagerAdapter extends FragmentPagerAdapter{
	
	final WorkOrderActivity activity;
	
	public WorkOrderPagerAdapter(WorkOrderActivity workOrderActivity, 
			FragmentManager fm) {
		super(fm);
		activity = workOrderActivity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles come by position from the tab_work_order_list_activity string array. It needs at
		// least as many entries as there are fragments, or this line throws
		// ArrayIndexOutOfBoundsException.
		return activity.getResources().getStringArray(R.array.tab_work_order_list_activity)[position];
	}
}
