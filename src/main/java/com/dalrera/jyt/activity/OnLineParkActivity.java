/*
 * Hosts a two-page ViewPager holding OnLineParkFragment and CollectTruckFragment, with tabs bound
 * to a SlidingTabLayout through TabBinder. A hidden full-screen overlay with two publish entries
 * is added on top of the content. The title bar's right image is given a listener built with this
 * activity, and the search button opens a high-search listener. Results for request codes 2000 and
 * 3000 show the same success toast when they come back with RESULT_OK.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar.LayoutParams;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.fragment.CollectTruckFragment;
import com.dalrera.jyt.fragment.OnLineParkFragment;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.view.SlidingTabLayout;
import com.dalrera.jyt.view.TabBinder;

import java.util.ArrayList;
import java.util.List;

public class OnLineParkActivity extends BaseActivity
{

    private TabBinder tabHelper;
    private OnLineParkPagerAdapter pagerAdapter;
    /**
     * Package-visible. initData fills it before the adapter is attached to the pager.
     */
    List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private SlidingTabLayout tabLayout;
    ViewPager viewPager;
    View publishView;

    public void bindViews()
    {
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.vPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs_title);
        tabHelper = new TabBinder(this);
        fragments = new ArrayList<Fragment>();
        // The adapter is created with this activity and the support FragmentManager. It is only
        // attached to the pager in initData.
        pagerAdapter = new OnLineParkPagerAdapter(
                this, fragmentManager);
    }

    public void initData()
    {
        UserInfoStore.getUserInfo(this)
                .getUserId();
        fragments.add(new OnLineParkFragment());
        fragments.add(new CollectTruckFragment());

        viewPager.setAdapter(pagerAdapter);
        // The tabs are bound after setAdapter, so the pager already has its adapter when TabBinder
        // attaches the tab strip.
        tabHelper.bindTabs(viewPager, tabLayout);
        titleText.setText(getResources().getString(
                R.string.tv_online_car_park));
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.actionbar_more));
        rightImage.setOnClickListener(new OnLineParkToggleListener(this));
        backView.setOnClickListener(new OnLineParkBackListener(this));
        // The overlay is inflated with no parent, added over the whole content at MATCH_PARENT
        // size, and then set to GONE. It stays invisible until some listener changes its
        // visibility.
        publishView = LayoutInflater.from(this).inflate(R.layout.view_publish, null);
        TextView responseGoodSource = (TextView) publishView.findViewById(R.id.publish_tv_goodsourse);
        TextView responseCarSource = (TextView) publishView.findViewById(R.id.publish_tv_carsourse);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addContentView(publishView, lp);
        publishView.setVisibility(View.GONE);
        responseGoodSource.setOnClickListener(new OnLineParkGoodPublishListener(this));
        responseCarSource.setOnClickListener(new OnLineParkCarPublishListener(this));
        // A touch listener is put on the overlay itself. Touches on its empty area therefore go to
        // OnLineParkTouchHideListener rather than to the pager underneath.
        publishView.setOnTouchListener(new OnLineParkTouchHideListener(this));
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new OnLineParkHighSearchListener(this));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent)
    {
        switch (requestCode)
        {
            // Codes 2000 and 3000 get the same handling. Any result other than RESULT_OK, or any
            // other code, shows nothing.
            case 2000:
                if (resultCode == Activity.RESULT_OK)
                {
                    AppUtil.showToast(OnLineParkActivity.this, "发布成功！");
                }
                break;
            case 3000:
                if (resultCode == Activity.RESULT_OK)
                {
                    AppUtil.showToast(OnLineParkActivity.this, "发布成功！");
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Back always finishes the activity directly, even while the publish overlay is visible,
     * because super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_resouse);
        bindViews();
        initData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

    }
}
