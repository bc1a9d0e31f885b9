/*
 * Hosts the user's car-source list as a single MyCarSourseFragment inside a ViewPager and lays a
 * publish menu over the screen, shown and hidden through the action bar's more button. initViews
 * creates the fragment list and the pager adapter, and initData fills the list before attaching
 * the adapter. initData also wires the two publish choices, the overlay's touch handling and a
 * filter button to separate listener classes that each receive this activity.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.fragment.MyCarSourseFragment;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.ArrayList;
import java.util.List;

public class MyCarSourseActivity extends BaseActivity {

	/** 1,可以服用的fragment对象 2,将不同的fragment加入到viewPager  */
	private ViewPager viewPager;
	private FragmentManager fragmentManager;
	List<Fragment> fragments;
	private CarSourcePagerAdapter pagerAdapter;

	View publishView;

	/** 初始化视图 */
	private void initViews() {
		fragmentManager = getSupportFragmentManager();
		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		pagerAdapter = new CarSourcePagerAdapter(this, fragmentManager);
	}

	private void initData() {
		UserInfoStore.getUserInfo(this).getUserId();
		// The fragment is added before setAdapter, so the pager sees one page when it first asks
		// the adapter.
		fragments.add(new MyCarSourseFragment());
		viewPager.setAdapter(pagerAdapter);

		titleView.setText(getResources().getString(R.string.my_cars_sourse));
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setImageDrawable(getResources().getDrawable(
				R.drawable.actionbar_more));
		moreButton.setOnClickListener(new ToggleCarMenuClickListener(this));


		// Inflated with no parent; its size comes from the MATCH_PARENT params passed to
		// addContentView.
		publishView = LayoutInflater.from(this).inflate(
				R.layout.view_publish, null);
		TextView goodSourceTextView = (TextView) publishView
				.findViewById(R.id.publish_tv_goodsourse);
		TextView carSourceTextView = (TextView) publishView
				.findViewById(R.id.publish_tv_carsourse);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

		// addContentView places the view on top of the layout from setContentView, so when visible
		// it covers the whole screen.
		this.addContentView(publishView, params);
		// Starts hidden; nothing covers the list until the overlay is made visible.
		publishView.setVisibility(View.GONE);

		goodSourceTextView.setOnClickListener(new PublishGoodSourceClickListener(
				this));

		carSourceTextView.setOnClickListener(new PublishCarSourceClickListener(
				this));

		publishView.setOnTouchListener(new CarMenuTouchListener(this));

		// 筛选
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new HighSearchClickListener(this));
	}

	/**
	 * Back finishes the activity directly, so pressing it while the publish overlay is visible
	 * closes the screen instead of just the overlay.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_resouse);
		initViews();
		initData();
	}

	/**
	 * Adds nothing beyond the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
