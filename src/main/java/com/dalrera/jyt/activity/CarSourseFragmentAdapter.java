/*
 * Feeds CarSourseActivity's ViewPager from the activity's own fragments list, with each tab title
 * read by position from the tab_car_sourse_fragment string array.
 */
package com.dalrera.jyt.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dalrera.jyt.R;

//ViewPager适配器  
class CarSourseFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {  
	final CarSourseActivity activity;
	
	public CarSourseFragmentAdapter(CarSourseActivity activity, FragmentManager fm) {  
        super(fm);  
        this.activity = activity;
    }  
  
    @Override 
    public int getCount() {
        return this.activity.fragments.size();  
    }
    
    @Override
    public Fragment getItem(int position) {  
        return this.activity.fragments.get(position);  
    }  
    
    @Override  
    public CharSequence getPageTitle(int position) {  
        // Titles match fragments by index, so the array needs at least as many entries as there
        // are fragments, or this throws ArrayIndexOutOfBoundsException.
        return this.activity.getResources().getStringArray(R.array.tab_car_sourse_fragment)[position];  
    }
}
