/*
 * Shows the user's collected items as four swipeable pages under a sliding tab strip. onCreate
 * sets the layout, then initViews finds the pager and tab views and creates an empty fragment list
 * and the pager adapter. setupContent then sets the title, fills the list, and only after that
 * attaches the adapter and binds the tabs. setupContent relies on initViews having run first;
 * otherwise the views and the list are still null.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.fragment.CarSourceCollectFragment;
import com.dalrera.jyt.fragment.CollectGoodSourseFragment;
import com.dalrera.jyt.fragment.CollectParkFragment;
import com.dalrera.jyt.fragment.CollectTruckFragment;
import com.dalrera.jyt.view.SlidingTabLayout;
import com.dalrera.jyt.view.TabBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 我的收藏Activity
 */
public class MyCollectActivity extends BaseActivity {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TabBinder pagerTabHelper;
    private CollectPagerAdapter pagerAdapter;
    /**
     * Package-visible list of pages whose order is the tab order. It stays empty until
     * setupContent adds the four fragments, which happens before the adapter is set on the pager.
     */
    List<Fragment> fragments; // 页面容器
    private FragmentManager fragmentManager;

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.vPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs_title);
        pagerTabHelper = new TabBinder(this);

        fragments = new ArrayList<Fragment>();
        pagerAdapter = new CollectPagerAdapter(this, fragmentManager);
    }

    private void setupContent() {

        titleText.setText(getResources().getString(R.string.my_collect));
        CollectTruckFragment collectTruckFragment = new CollectTruckFragment();
        CarSourceCollectFragment carSourceCollectFragment = new CarSourceCollectFragment();
        CollectGoodSourseFragment collectGoodSourseFragment = new CollectGoodSourseFragment();
        CollectParkFragment collectParkFragment = new CollectParkFragment();

        // Tab order follows these add calls: CollectTruckFragment is first and CollectParkFragment
        // is last.
        fragments.add(collectTruckFragment);
        fragments.add(carSourceCollectFragment);
        fragments.add(collectGoodSourseFragment);
        fragments.add(collectParkFragment);
        // 设置ViewPage
        viewPager.setAdapter(pagerAdapter);

        // Binding runs after setAdapter, so the tab strip is linked to a pager that already has
        // its adapter.
        pagerTabHelper.bindTabs(viewPager, tabLayout);
    }


    /**
     * Description 重写返回键监听函数
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    
    /**
     * 重写生命周期监听函数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_resouse);
        initViews();
        setupContent();
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
