/*
 * Shows two pages of vehicle listings, the general list and the user's own, in a ViewPager with a
 * sliding tab strip. initViews builds the fragment list and the adapter. initData attaches the
 * adapter, binds the tabs, sets up the base-class title, more, back and search buttons, and adds a
 * publish overlay that starts hidden. The back key closes the overlay first and finishes the
 * activity on the next press.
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
import com.dalrera.jyt.fragment.CarSourceFragment;
import com.dalrera.jyt.fragment.MyCarSourseFragment;
import com.dalrera.jyt.view.SlidingTabLayout;
import com.dalrera.jyt.view.TabBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源
 * 
 */
public class CarSourseActivity extends BaseActivity {
	/**
	 * Page order follows insertion in initViews: index 0 is CarSourceFragment and index 1 is
	 * MyCarSourseFragment.
	 */
	List<Fragment> fragments;
	ViewPager viewPager;

	private CarSourseFragmentAdapter pagerAdapter;

	// 滑动tab
	private SlidingTabLayout tabLayout;
	private TabBinder tabLinker;
	
	private FragmentManager fragmentManager;
	View publishView; // 发布

	/**
	 * 初始化
	 */
	private void initViews() {
		fragmentManager = getSupportFragmentManager();
		viewPager = (ViewPager) findViewById(R.id.vPager);
		// 滑动tab
		tabLayout = (SlidingTabLayout) this.findViewById(R.id.sliding_tabs_title);
		tabLinker = new TabBinder(this);
		
		fragments = new ArrayList<Fragment>();
		CarSourceFragment csFragment = new CarSourceFragment();
		MyCarSourseFragment mcsFragment = new MyCarSourseFragment();
		fragments.add(csFragment);
		fragments.add(mcsFragment);
		// The adapter is created after both fragments are added to the list.
		pagerAdapter = new CarSourseFragmentAdapter(this, fragmentManager);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		viewPager.setAdapter(pagerAdapter);
		// 滑动tab适配器赋值
		tabLinker.bindTabs(viewPager, tabLayout);

		titleView.setText(getResources().getString(R.string.car_sourse_list));
		// moreButton, backButton, searchButton and titleView come from BaseActivity.
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setImageDrawable(getResources().getDrawable(R.drawable.actionbar_more));
		moreButton.setOnClickListener(new CarSourseToggleClickListener(this));
		backButton.setOnClickListener(new CarSourseBackClickListener(this));

		// Inflated with no parent, then added with MATCH_PARENT params so it covers the content.
		// It is hidden until the more button's listener acts.
		publishView = LayoutInflater.from(this).inflate(R.layout.view_publish, null);
		TextView goodsourse = (TextView) publishView.findViewById(R.id.publish_tv_goodsourse);
		TextView carsourse = (TextView) publishView.findViewById(R.id.publish_tv_carsourse);

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		addContentView(publishView, params);
		publishView.setVisibility(View.GONE);
		goodsourse.setOnClickListener(new PublishGoodSourseClickListener(this));
		carsourse.setOnClickListener(new PublishCarSourseClickListener(this));
		// 触摸效果
		publishView.setOnTouchListener(new CarSourseTouchListener(this));
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new CarSourseSearchClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_resouse);
		initViews();
		initData();
	}

	@Override
	public void onBackPressed() {
		// While the publish overlay is showing, back only hides it.
		if(publishView.getVisibility() == View.VISIBLE) {
			publishView.setVisibility(View.GONE);
		} else {
		finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
