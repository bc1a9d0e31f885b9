/*
 * Supplies a support-library fragment pager from the activity's fragments list and titles each tab
 * from a string-array resource. The position both picks the fragment and indexes the title array,
 * so the two must line up.
 */
package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;

import com.dalrera.jyt.R;

class MyIdentifyPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final MyIdentifyActivity activity;

    public MyIdentifyPagerAdapter(MyIdentifyActivity activity, android.support.v4.app.FragmentManager fm) {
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
        // The tab_my_identify_activity array needs at least as many entries as fragments.
        // Otherwise a position past its end throws ArrayIndexOutOfBoundsException.
        return activity.getResources().getStringArray(R.array.tab_my_identify_activity)[position];
    }
}
