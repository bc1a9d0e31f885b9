/*
 * Recolours the tab titles whenever a page is selected. The selected tab gets
 * login_btn_default_color and every other tab gets login_btn_text_color.
 */
package com.dalrera.jyt.view;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalrera.jyt.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final TabBinder tabBinder;

	TabPageChangeListener(TabBinder tabBinder)
	{
		this.tabBinder = tabBinder;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}

	@Override
	public void onPageSelected(int position)
	{
		// Every tab is recoloured on each selection. With 3 tabs and position 1, tab 1 is
		// highlighted and tabs 0 and 2 are not. selectedTextView is left pointing at the last tab,
		// not at the selected one.
		for (int i = 0; i < tabBinder.tabTextViews.size(); i++)
		{
			tabBinder.selectedTextView = tabBinder.tabTextViews.get(i);
			if (i == position)
			{
				tabBinder.selectedTextView.setTextColor(tabBinder.context.getResources().getColor(R.color.login_btn_default_color));
			} else
			{
				tabBinder.selectedTextView.setTextColor(tabBinder.context.getResources().getColor(R.color.login_btn_text_color));
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}
}
