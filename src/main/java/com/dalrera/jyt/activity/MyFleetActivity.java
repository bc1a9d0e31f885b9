/*
 * Shows the user's fleet as a single pager page holding one MyFleetFragment, with an add button
 * and a filter button in the title bar. onCreate builds the fragment list, adds the fragment and
 * creates the adapter before calling initViews, because initViews sets that adapter on the pager
 * at once.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.fragment.MyFleetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 我的车队
 */

public class MyFleetActivity extends BaseActivity {
    private ViewPager viewPager;
    private FleetPagerAdapter pagerAdapter;
    List<Fragment> fragments; // 页面容器
    private FragmentManager fragmentManager;

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        // pagerAdapter is already built in onCreate at this point, so initViews must not run
        // before that step.
        viewPager.setAdapter(pagerAdapter); // 设置ViewPage
        titleText.setText(getResources().getString(R.string.myfleet));

        // 右部加号标题
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageDrawable(getResources().getDrawable(R.drawable.add));
        // The plus button's click goes to InviteCarsClickListener, built with this activity. The
        // search button below gets FleetScreenClickListener the same way.
        rightButton.setOnClickListener(new InviteCarsClickListener(this));

        // 筛选按钮
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageDrawable(getResources().getDrawable(R.drawable.search)); //设置筛选图标
        searchButton.setOnClickListener(new FleetScreenClickListener(this));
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

        actionBar = getSupportActionBar();
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<Fragment>();
        pagerAdapter = new FleetPagerAdapter(this, fragmentManager);
        MyFleetFragment fragment = new MyFleetFragment();
        fragments.add(fragment);

        //初始化标题栏
        initViews();
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
