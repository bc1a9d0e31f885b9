/*
 * Supplies the goods screen's pager with the activity's fragments list, in list order. Each page
 * is titled from the tab_good_sourse_fragment string array at the same index.
 */
package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;

import com.dalrera.jyt.R;

public class GoodSoursePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private final GoodSourseActivity activity;

    public GoodSoursePagerAdapter(GoodSourseActivity activity, android.support.v4.app.FragmentManager fm) {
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
        // The array needs at least as many entries as there are fragments, or this index throws
        // ArrayIndexOutOfBoundsException.
        return activity.getResources().getStringArray(R.array.tab_good_sourse_fragment)[position];
    }

}
