package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.u;

class FleetPagerAdapter extends u {

    private final MyFleetActivity activity;

    public FleetPagerAdapter(MyFleetActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment a(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int b() {
        return activity.fragments.size();
    }

}
