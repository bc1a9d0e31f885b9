/*
 * Finds the clicked view's index among the strip's tabs and moves the pager there; a view not in
 * the strip changes nothing.
 */
package com.dalrera.jyt.view;

import android.view.View;

/**
 * A click on a tab shows its page.
 */
class TabClickListener implements View.OnClickListener
{
	final SlidingTabLayout tabLayout;

	TabClickListener(SlidingTabLayout tabLayout)
	{
		this.tabLayout = tabLayout;
	}

	@Override
	public void onClick(View v)
	{
		for (int i = 0; i < tabLayout.mTabStrip.getChildCount(); i++)
		{
			if (v == tabLayout.mTabStrip.getChildAt(i))
			{
				tabLayout.mViewPager.setCurrentItem(i);
				return;
			}
		}
	}
}
