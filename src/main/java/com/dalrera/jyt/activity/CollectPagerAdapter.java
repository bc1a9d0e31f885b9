package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.u;

import com.dalrera.jyt.R;

class CollectPagerAdapter extends u {

    private final MyCollectActivity activity;

    public CollectPagerAdapter(MyCollectActivity activity, FragmentManager fm) {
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

    @Override
    public CharSequence c(int position) {
        return activity.getResources().getStringArray(R.array.tab_my_collect_activity)[position];
    }

}
