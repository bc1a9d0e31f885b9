/*
 * Supplies YellowPagesActivity's ViewPager with pages from the activity's fragment list and tab
 * titles from a string array resource.
 */
package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalrera.jyt.R;

/**
 * 黄页页的PagerAdapter。
 * 片段从activity.fragments按位置取出，
 * 标题从资源string数组tab_yellow_pages_activity里按位置取。
 */
class YellowPagesPagerAdapter extends FragmentPagerAdapter {
    final YellowPagesActivity activity;

    public YellowPagesPagerAdapter(YellowPagesActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows only the fragment list. The title array therefore needs at least
        // as many entries, or getPageTitle throws for the extra positions.
        return activity.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The string array is fetched from resources again on every call instead of being cached.
        return activity.getResources().getStringArray(R.array.tab_yellow_pages_activity)[position];
    }
}
