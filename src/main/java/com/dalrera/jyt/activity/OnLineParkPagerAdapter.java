/*
 * Feeds a support-library fragment pager from the activity's fragments list and titles each tab
 * from a string-array resource, with the same position indexing both.
 */
package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;

import com.dalrera.jyt.R;

class OnLineParkPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final OnLineParkActivity activity;

    public OnLineParkPagerAdapter(OnLineParkActivity activity, android.support.v4.app.FragmentManager fm) {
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
        // The tab_online_park_fragment array needs an entry for every fragment position. Otherwise
        // a missing entry throws ArrayIndexOutOfBoundsException.
        return activity.getResources().getStringArray(R.array.tab_online_park_fragment)[position];
    }
}
