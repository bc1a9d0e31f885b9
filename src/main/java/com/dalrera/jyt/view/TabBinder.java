/*
 * Wires a SlidingTabLayout to a pager using the actionbar_tab_item layout and colours the first
 * tab as selected. It then registers TabPageChangeListener, which recolours the tabs by reading
 * this object's fields.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalrera.jyt.R;

import java.util.List;

public class TabBinder
{
	Context context;
	List<TextView> tabTextViews;
	TextView selectedTextView;

	public TabBinder(Context context)
	{
		this.context = context;
	}

	public void bindTabs(ViewPager pager, SlidingTabLayout tabLayout)
	{
		tabLayout.setCustomTabView(R.layout.actionbar_tab_item, R.id.actionbar_tv_tab_title);

		// setCustomTabView must come first because the tabs are built inside this call, and
		// getListTextView is only filled afterwards.
		tabLayout.setViewPager(pager);

		tabTextViews = tabLayout.getListTextView();
		// The pager's adapter needs at least one page here, or get(0) throws.
		selectedTextView = tabTextViews.get(0);
		selectedTextView.setTextColor(context.getResources().getColor(R.color.login_btn_default_color));

		// This goes through SlidingTabLayout's setter, which only stores the listener and does not
		// register it on the pager.
		tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));
	}
}
