/*
 * Backs a support-library fragment pager with the activity's own fragments list. Page count and
 * page order both follow that list, so the list must be filled before the pager first asks for
 * pages.
 */
package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;

public class MyGoodSourcePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final MyGoodSourseActivity activity;

    public MyGoodSourcePagerAdapter(MyGoodSourseActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Position runs from 0 to getCount() - 1, so it indexes straight into the list.
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
