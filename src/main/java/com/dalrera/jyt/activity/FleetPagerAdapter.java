/*
 * Hands the fleet screen's fragments list to a ViewPager, with page count and order following that
 * list.
 */
package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class FleetPagerAdapter extends FragmentPagerAdapter {

    private final MyFleetActivity activity;

    public FleetPagerAdapter(MyFleetActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes straight into the list, so pages and fragments stay one to one.
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

}
