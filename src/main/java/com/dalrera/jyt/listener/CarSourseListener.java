/*
 * Links one action-bar tab to one fragment of a fixed class and highlights the matching title
 * view. The fragment is created the first time its tab is selected and added to the activity's
 * content area. After that, tab switches only detach and re-attach the same instance. The three
 * title views are shared by every tab, and each selection recolours them by tab position.
 */
package com.dalrera.jyt.listener;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.dalrera.jyt.R;

/**
 * The type parameter sets the fragment class that Fragment.instantiate builds by name, and the
 * fragment field keeps that one instance once it exists.
 */
public class CarSourseListener<T extends Fragment> implements ActionBar.TabListener {
    private Fragment fragment;
    private Context cxt;
    private TextView bcsTitle, lcsTitle, mcsTitle;
    private Class<T> mClass;

    public CarSourseListener(Context cxt, TextView bcsTitle, TextView lcsTitle, TextView mcsTitle, Class<T> mClass) {
        this.cxt = cxt;
        this.bcsTitle = bcsTitle;
        this.lcsTitle = lcsTitle;
        this.mcsTitle = mcsTitle;
        this.mClass = mClass;
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Positions 0, 1 and 2 belong to bcsTitle, lcsTitle and mcsTitle; the selected one turns
        // blue and the other two black, while any other position leaves all colours unchanged.
        switch (tab.getPosition()) {
            case 0:
                bcsTitle.setTextColor(cxt.getResources().getColor(R.color.blue));
                lcsTitle.setTextColor(cxt.getResources().getColor(R.color.black));
                mcsTitle.setTextColor(cxt.getResources().getColor(R.color.black));
                break;
            case 1:
                lcsTitle.setTextColor(cxt.getResources().getColor(R.color.blue));
                bcsTitle.setTextColor(cxt.getResources().getColor(R.color.black));
                mcsTitle.setTextColor(cxt.getResources().getColor(R.color.black));
                break;
            case 2:
                mcsTitle.setTextColor(cxt.getResources().getColor(R.color.blue));
                lcsTitle.setTextColor(cxt.getResources().getColor(R.color.black));
                bcsTitle.setTextColor(cxt.getResources().getColor(R.color.black));
                break;
        }
        // Only the first selection creates and adds the fragment; later selections re-attach the
        // instance detached in onTabUnselected.
        if (fragment == null) {
            fragment = Fragment.instantiate(cxt, mClass.getName());
            ft.add(android.R.id.content, fragment, null);
        }
        ft.attach(fragment);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The fragment is null only if this tab was never selected, in which case there is nothing
        // to detach.
        if (fragment != null) {
            ft.detach(fragment);
        }
    }
}
