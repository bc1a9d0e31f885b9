/*
 * Hosts the cargo-source screen: a ViewPager with two fragment pages under a sliding tab strip.
 * The title bar adds menu, search and back actions and a full-screen publish overlay. onCreate
 * sets the layout, then initViews creates the pager pieces. setupViews then fills the fragment
 * list, attaches the adapter, binds the tabs and wires the title-bar and overlay controls to
 * listener classes that each get this activity.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar.LayoutParams;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.fragment.GoodSourceFragment;
import com.dalrera.jyt.fragment.OnLineGoodFragment;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.SlidingTabLayout;
import com.dalrera.jyt.view.TabBinder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * @title 货源列表Activity
 */
public class GoodSourseActivity extends BaseActivity {
	private SlidingTabLayout tabLayout;
	private TabBinder tabBinder;
	private FragmentManager fragmentManager;
	
	/**
	 * Package-private, like viewPager and publishView, so classes in this package can read it.
	 * Page order is OnLineGoodFragment, then GoodSourceFragment.
	 */
	List<Fragment> fragments;
	ViewPager viewPager;
	private GoodSoursePagerAdapter pagerAdapter;
	
	View publishView;
	
	public void initViews() {
		
		fragmentManager = getSupportFragmentManager();
		viewPager = (ViewPager) findViewById(R.id.vPager);
		tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs_title);
		tabBinder = new TabBinder(this);
		fragments = new ArrayList<Fragment>();
		// The adapter is created with this activity while the fragment list is still empty.
		// initViews must run before setupViews, which fills the list and attaches the adapter.
		pagerAdapter = new GoodSoursePagerAdapter(this, fragmentManager);
		
	}

	@SuppressWarnings("deprecation")
	public void setupViews() {
		UserInfoStore.getUserInfo(this).getUserId();
		// Both pages are added before the adapter is attached to the pager and the tabs are bound
		// to it.
		fragments.add(new OnLineGoodFragment());
		fragments.add(new GoodSourceFragment());
		viewPager.setAdapter(pagerAdapter);
		tabBinder.bindTabs(viewPager, tabLayout);
		 
		titleView.setText(getResources().getString(R.string.good_sourse_list));
		rightImageView.setVisibility(View.VISIBLE);

		rightImageView.setImageDrawable(getResources().getDrawable(R.drawable.actionbar_more));
		rightImageView.setOnClickListener(new GoodSourseMenuToggleListener(this));
		backView.setOnClickListener(new GoodSourseBackListener(this));
		
		
		// The publish overlay is inflated with no parent and added over all the content at
		// MATCH_PARENT. It is then set to GONE, so it takes no space and gets no touches until
		// shown. Its two buttons start publishing a cargo source or a truck source.
		publishView = LayoutInflater.from(this).inflate(R.layout.view_publish, null);
		TextView goodButton = (TextView) publishView.findViewById(R.id.publish_tv_goodsourse);
		TextView carButton = (TextView) publishView.findViewById(R.id.publish_tv_carsourse);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addContentView(publishView, params);
		publishView.setVisibility(View.GONE);
		goodButton.setOnClickListener(new GoodSoursePublishListener(this));
		carButton.setOnClickListener(new GoodSourseCarPublishListener(this));
		publishView.setOnTouchListener(new GoodSourseTouchListener(this));
		rightSearchView.setVisibility(View.VISIBLE);
		rightSearchView.setOnClickListener(new GoodSourseSearchListener(this));
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_car_resouse);
		initViews();
		setupViews();
	}


	@Override
	public void onBackPressed() {
		finish();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onMenuOpened(int, android.view.Menu)
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Makes the overflow menu show its item icons
		if(featureId == Window.FEATURE_ACTION_BAR && menu != null) {
			// The menu class is matched by its simple name and the hidden method is called by
			// reflection. Any failure is swallowed, so the menu still opens, just without icons.
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (Exception e) {
					
			}
			}
		}
		return super.onMenuOpened(featureId, menu);
	}

}
