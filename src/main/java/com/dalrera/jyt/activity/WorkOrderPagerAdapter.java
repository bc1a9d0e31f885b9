package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.o;
import android.support.v4.app.u;

import com.dalrera.jyt.R;

class WorkOrderPagerAdapter extends u{
	
	final WorkOrderActivity activity;
	
	public WorkOrderPagerAdapter(WorkOrderActivity workOrderActivity, 
			o fm) {
		super(fm);
		activity = workOrderActivity;
	}

	@Override
	public Fragment a(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int b() {
		return activity.fragments.size();
	}

	@Override
	public CharSequence c(int position) {
		// The title array needs at least as many entries as fragments, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		return activity.getResources().getStringArray(R.array.tab_work_order_list_activity)[position];
	}
}
