package com.dalrera.jyt.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves the tab strip's indicator and scroll with the pager, then hands each event on to the
 * listener set through SlidingTabLayout.setOnPageChangeListener.
 */
class SlidingTabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final SlidingTabLayout tabLayout;
	private int scrollState;

	SlidingTabPageChangeListener(SlidingTabLayout tabLayout)
	{
		this.tabLayout = tabLayout;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		SlidingTabStrip strip = tabLayout.mTabStrip;
		if (position >= 0 && position < strip.getChildCount())
		{
			strip.onViewPagerPageChanged(position, positionOffset);
			View tab = strip.getChildAt(position);
			tabLayout.scrollToTab(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
		}
		if (tabLayout.mViewPagerPageChangeListener != null)
		{
			tabLayout.mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		// A page chosen without dragging (a tab click) gets no scroll offsets, so the strip is
		// moved here.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE)
		{
			tabLayout.mTabStrip.onViewPagerPageChanged(position, 0f);
			tabLayout.scrollToTab(position, 0);
		}
		if (tabLayout.mViewPagerPageChangeListener != null)
		{
			tabLayout.mViewPagerPageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		scrollState = state;
		if (tabLayout.mViewPagerPageChangeListener != null)
		{
			tabLayout.mViewPagerPageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
