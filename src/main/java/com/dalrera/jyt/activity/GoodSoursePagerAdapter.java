package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;

import com.dalrera.jyt.R;

public class GoodSoursePagerAdapter extends android.support.v4.app.u {

    private final GoodSourseActivity activity;

    public GoodSoursePagerAdapter(GoodSourseActivity activity, android.support.v4.app.o fm) {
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
        return activity.getResources().getStringArray(R.array.tab_good_sourse_fragment)[position];
    }

}
