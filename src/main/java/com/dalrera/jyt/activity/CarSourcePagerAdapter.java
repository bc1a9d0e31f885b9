/*
 * Serves the car source screen's fragments list to a ViewPager, one page per list entry in list
 * order.
 */
package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CarSourcePagerAdapter extends FragmentPagerAdapter {

    private final MyCarSourseActivity activity;

    public CarSourcePagerAdapter(MyCarSourseActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The activity owns the list; if its size changes, the adapter must be told through
        // notifyDataSetChanged before the pager reads it again.
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

}
