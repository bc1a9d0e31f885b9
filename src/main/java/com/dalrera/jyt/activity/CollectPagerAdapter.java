/*
 * Supplies the collection screen's fragments and tab titles to a ViewPager; page i shows fragment
 * i and takes title i from the string array tab_my_collect_activity.
 */
package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalrera.jyt.R;

class CollectPagerAdapter extends FragmentPagerAdapter {

    private final MyCollectActivity activity;

    public CollectPagerAdapter(MyCollectActivity activity, FragmentManager fm) {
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
        // The array is read again on each call and must hold at least as many entries as there are
        // fragments, or a position past its end throws ArrayIndexOutOfBoundsException.
        return activity.getResources().getStringArray(R.array.tab_my_collect_activity)[position];
    }

}
