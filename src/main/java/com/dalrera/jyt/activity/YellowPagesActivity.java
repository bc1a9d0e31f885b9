/*
 * Logistics yellow pages screen with two tabs, a park list and a company page, held in a ViewPager
 * through YellowPagesPagerAdapter. The title bar gets a district button and a search view whose
 * listeners are built with this activity, and a result for request code 100 carries an area code
 * that filters the park list.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.fragment.CompanyPageFragment;
import com.dalrera.jyt.fragment.ParkListFragment;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.SlidingTabLayout;
import com.dalrera.jyt.view.TabBinder;

import java.util.ArrayList;
import java.util.List;

public class YellowPagesActivity extends BaseActivity{
	private final int requestCode = 100;
	private SlidingTabLayout tabLayout;
	private TabBinder tabHelper;
	ViewPager viewPager;
	YellowPagesPagerAdapter pagerAdapter;
	private FragmentManager fragmentManager;
	List<Fragment> fragments;
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain the vPager and sliding_tabs_title views that initView looks up.
		setContentView(R.layout.activity_car_resouse);
		userId = UserInfoStore.getUserInfo(this).getUserId();
		fragmentManager = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();
		pagerAdapter = new YellowPagesPagerAdapter(this, fragmentManager);
		// Fragments are added in tab order: the park list at index 0, which onActivityResult
		// relies on, then the company page at 1.
		ParkListFragment parkListFragment = new ParkListFragment();
		fragments.add(parkListFragment);
		CompanyPageFragment companyPageFragment = new CompanyPageFragment();
		fragments.add(companyPageFragment);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs_title);
		tabHelper = new TabBinder(this);
		
		viewPager.setAdapter(pagerAdapter);
		tabHelper.bindTabs(viewPager, tabLayout);

		titleView.setText(getResources().getString(R.string.tv_logistics_yellow_pages));
		rightView.setVisibility(View.VISIBLE);
		rightView.setText(getResources().getString(R.string.district));
		rightView.setOnClickListener(new SiteSelectClickListener(this));
		
		searchView.setVisibility(View.VISIBLE);
		SpannableStringBuilder sb = new SpannableStringBuilder("请输入关键字");
		// The span colors the whole hint text white, from 0 to its length.
		sb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, "请输入关键字".length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		searchView.setQueryHint(sb);
		searchView.setOnSearchClickListener(new HideViewClickListener(this));
		searchView.setOnCloseListener(new SearchClickListener(this));
		searchView.setOnQueryTextListener(new SearchQueryListener(this));

		tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	 /**
	 * 选择地区返回后按地区筛选第一页
	 */
	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		switch(reqCode) {
			case 100:
				// Only RESULT_OK is handled; a cancelled pick leaves the list as it was.
				if(resCode == RESULT_OK) {
					String area = data.getStringExtra("code");
					// Page 0 is fetched through the adapter, bracketed by startUpdate and
					// finishUpdate as PagerAdapter requires, and cast to ParkListFragment, so the
					// park list must stay at index 0.
					pagerAdapter.startUpdate(viewPager);
					ParkListFragment fragment = (ParkListFragment) pagerAdapter.instantiateItem(viewPager, 0);
					pagerAdapter.finishUpdate(viewPager);
					fragment.searchByArea(area);
					viewPager.setCurrentItem(0);
				}
				break;
		}
		// The superclass call comes after the switch, so it still receives every result, code 100
		// included.
		super.onActivityResult(reqCode, resCode, data);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
}
