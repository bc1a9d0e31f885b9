/*
 * Keeps the truck yard's three tab buttons and underlines in step with the ViewPager: the tab at
 * the selected position is checked and only its underline is shown.
 */
package com.dalrera.jyt.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

/**
 * Keeps the tab buttons and their underlines on the page that was swiped to.
 */
class CarYardPageChangeListener implements ViewPager.OnPageChangeListener {

	final CarYardActivity activity;

	CarYardPageChangeListener(CarYardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// position must be 0 to 2; both arrays list the tabs in page order.
		RadioButton[] tabs = { activity.allCarRadio, activity.carTeamRadio, activity.carRadio };
		View[] lines = { activity.allCarLine, activity.carTeamLine, activity.carLine };
		tabs[position].setChecked(true);
		for (int i = 0; i < lines.length; i++) {
			// INVISIBLE, unlike GONE, keeps each hidden underline's space in the layout.
			lines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
