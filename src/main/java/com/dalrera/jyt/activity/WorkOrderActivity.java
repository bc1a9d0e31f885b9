/*
 * Shows the user's orders on two swipeable tabs, pending first and finished second, plus a hidden
 * publish overlay. onCreate calls initFragments, which finds the pager and tab strip and builds
 * the fragments and pager adapter. It then calls initViews, which needs those objects to bind the
 * tabs and set up the toolbar. The overlay is added over the content and left hidden; its
 * add-mission text and touch handler act through listeners bound to this activity.
 */
package com.dalrera.jyt.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar.LayoutParams;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.fragment.FinishedOrderFragment;
import com.dalrera.jyt.fragment.PendingOrderFragment;
import com.dalrera.jyt.view.SlidingTabLayout;
import com.dalrera.jyt.view.TabBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务页面
 *
 */
@SuppressLint("InflateParams")
public class WorkOrderActivity extends BaseActivity {
	private ViewPager viewPager;
	private SlidingTabLayout tabLayout;
	private TabBinder tabHelper;
	private PendingOrderFragment firstFragment;
	private FinishedOrderFragment secondFragment;
	private WorkOrderPagerAdapter pagerAdapter;
	/**
	 * Filled in initFragments with the pending fragment at index 0 and the finished one at index
	 * 1.
	 */
	List<Fragment> fragments;
	private android.support.v4.app.FragmentManager fragmentManager;
	View publishView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_resouse);
		this.initFragments();
		this.initViews();
	}
	
	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		// 给ViewPager对象绑定适配器 和 SlidingTabLayout
		viewPager.setAdapter(pagerAdapter);
		tabHelper.bindTabs(viewPager, tabLayout);
		
		titleText.setText(getResources().getString(R.string.order_title));
		actionImage.setVisibility(View.VISIBLE);
		actionImage.setImageDrawable(getResources().getDrawable(
				R.drawable.actionbar_more));
		actionImage.setOnClickListener(new WorkOrderMenuToggleListener(this));
		backButton.setOnClickListener(new WorkOrderBackClickListener(this));

		
		publishView = LayoutInflater.from(this).inflate(
				R.layout.view_publish, null);
		TextView goodSoureseTextView = (TextView) publishView
				.findViewById(R.id.publish_tv_goodsourse);
		TextView carSoureseTextView = (TextView) publishView
				.findViewById(R.id.publish_tv_carsourse);
		
		goodSoureseTextView.setText(this.getResources().getString(
				R.string.mysleet_task_publish));
		// Only the task publish entry is offered; the second entry is hidden.
		carSoureseTextView.setVisibility(View.GONE);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		// The overlay is laid over the existing content, filling the window, and starts hidden.
		this.addContentView(publishView, params);
		publishView.setVisibility(View.GONE);

		goodSoureseTextView.setOnClickListener(new WorkOrderAddMissionClickListener(this));

		publishView.setOnTouchListener(new WorkOrderTouchListener(this));
		
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(new WorkOrderScreenClickListener(this));
	}

	/**
	 * 初始化页面fragment
	 */
	private void initFragments() {
		fragmentManager = this.getSupportFragmentManager();
		// Views are looked up after setContentView in onCreate, which is why onCreate calls this
		// method before initViews.
		viewPager = (ViewPager) this.findViewById(R.id.vPager);

		// 创建SlidingTabLayout对象
		tabLayout = (SlidingTabLayout) this.findViewById(R.id.sliding_tabs_title);
		tabHelper = new TabBinder(this);

		fragments = new ArrayList<Fragment>();

		firstFragment = new PendingOrderFragment();
		secondFragment = new FinishedOrderFragment();

		fragments.add(firstFragment);
		fragments.add(secondFragment);

		// Created only after both fragments have been added to the list.
		pagerAdapter = new WorkOrderPagerAdapter(this, fragmentManager);
		
		
	}
}
