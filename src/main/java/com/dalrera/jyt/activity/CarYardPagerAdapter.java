/*
 * Feeds the truck yard's ViewPager from the activity's fragment list: the page count is that
 * list's size, and each title comes from CarYardActivity.TAB_TITLES at the same index.
 */
package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Supplies the truck yard's pages from the activity's fragments, titled by its TAB_TITLES.
 */
class CarYardPagerAdapter extends FragmentPagerAdapter {

	final CarYardActivity activity;

	CarYardPagerAdapter(CarYardActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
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
		// TAB_TITLES needs an entry for every fragment index.
		return CarYardActivity.TAB_TITLES[position];
	}
}
