/*
 * Shows all cars, fleets and single cars as three pages of a ViewPager, with a radio button row
 * selecting the page. onCreate inflates the layout, then initData finds the views, creates the
 * three fragments and the pager adapter, and finally wires the title bar, search icon and page
 * listener. The fields are package-visible, so the listener and adapter classes that receive this
 * activity can reach them.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.fragment.AllCarFragment;
import com.dalrera.jyt.fragment.CarFragment;
import com.dalrera.jyt.fragment.CarTeamFragment;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 车场界面Activity
 */
public class CarYardActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	ViewPager viewPager;
	RadioGroup radioGroup;
	RadioButton allCarRadio;
	RadioButton carTeamRadio;
	RadioButton carRadio;
	View allCarLine;
	View carTeamLine;
	View carLine;

	private CarYardPagerAdapter pagerAdapter;
	AllCarFragment allCarFragment;
	CarTeamFragment carTeamFragment;
	CarFragment carFragment;

	List<Fragment> fragments;
	private FragmentManager fragmentManager;
	private UserInfo userInfo;

	/**
	 * Titles in page order: index 0 all cars, 1 fleets, 2 cars, matching the fragments list and
	 * onCheckedChanged.
	 */
	static final String[] TAB_TITLES = { "全部车辆", "车队", "车辆" };

	EditText searchEditText;
	private ImageView searchImage;

	private void initData(){
		userInfo = UserInfoStore.getUserInfo(this);
		fragmentManager = getSupportFragmentManager();
		// Created before the fragments list is filled; the adapter receives only this activity and
		// the fragment manager.
		pagerAdapter = new CarYardPagerAdapter(this, fragmentManager);
		allCarFragment = new AllCarFragment();
		carTeamFragment = new CarTeamFragment();
		carFragment = new CarFragment();
		// The list is filled only while it is null, so a repeated call keeps the earlier fragments
		// in it while the three fields point at new ones.
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
			fragments.add(allCarFragment);
			fragments.add(carTeamFragment);
			fragments.add(carFragment);
		}
		viewPager = (ViewPager) findViewById(R.id.order_viewpager);
		viewPager.setAdapter(pagerAdapter);

		radioGroup = (RadioGroup) findViewById(R.id.caryard_rg_cargroup);
		radioGroup.setOnCheckedChangeListener(this);
		allCarRadio = (RadioButton) findViewById(R.id.caryard_rb_allcar);
		carTeamRadio = (RadioButton) findViewById(R.id.caryard_rb_carteam);
		carRadio = (RadioButton) findViewById(R.id.caryard_rb_car);
		allCarLine = (View) findViewById(R.id.caryard_v_allcar);
		carTeamLine = (View) findViewById(R.id.caryard_v_carteam);
		carLine = (View) findViewById(R.id.caryard_v_car);
		searchEditText = (EditText) findViewById(R.id.caryard_et_search);
		searchImage = (ImageView) findViewById(R.id.caryard_iv_search);
		
		// Runs last because it uses searchImage and viewPager, which must already be found.
		initTitleAndListeners();
	}
	
	private void initTitleAndListeners(){
		titleText.setText(getResources().getString(R.string.caryard_title));
		// titleText, rightImage and backView are inherited title bar views; here the right icon is
		// hidden and the back view shown.
		rightImage.setVisibility(View.GONE);
		backView.setVisibility(View.VISIBLE);
		
		searchImage.setOnClickListener(new CarYardSearchClickListener(this));
		
		viewPager.setOnPageChangeListener(new CarYardPageChangeListener(this));
	}

	/** RadioGroup Checked Change */
	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		// Any other id is ignored; the page indexes follow the order of the fragments list.
		switch (id) {
		case R.id.caryard_rb_allcar:
			viewPager.setCurrentItem(0);
			break;
		case R.id.caryard_rb_carteam:
			viewPager.setCurrentItem(1);
			break;
		case R.id.caryard_rb_car:
			viewPager.setCurrentItem(2);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initData, since every findViewById there reads from it.
		setContentView(R.layout.activity_caryard);

		initData();
	}
}
