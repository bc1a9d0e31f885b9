/*
 * Horizontal scroll view that holds a SlidingTabStrip and builds one tab per ViewPager page.
 * setViewPager clears the strip, registers SlidingTabPageChangeListener on the pager and fills the
 * strip. Each tab comes from views passed to addTab, else from the layout given to
 * setCustomTabView, else from a default bold TextView. addTab and setCustomTabView must therefore
 * be called before setViewPager, and getListTextView only has content afterwards. scrollToTab
 * scrolls so the chosen tab sits near the left edge.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于实现选项可以滑动的View层 让顶部的导航栏可以滑动 每次滑动一个标签到最左边
 */
public class SlidingTabLayout extends HorizontalScrollView
{
	private static final int TITLE_OFFSET_DIPS = 24;// 标题偏移量(dp)
	private static final int TAB_VIEW_PADDING_DIPS = 16;// 文字的边框
	private static final int TAB_VIEW_TEXT_SIZE_SP = 12;// 字体大小
	/**
	 * TITLE_OFFSET_DIPS converted to pixels. At density 2.0 that is 48 px.
	 */
	private int mTitleOffset;// 标签像素

	private int mTabViewLayoutId; // 标签布局ID
	private int mTabViewTextViewId;// 标签TextViewID

	/**
	 * Null until setViewPager is called. Package-visible for the listeners in this package.
	 */
	ViewPager mViewPager;
	ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

	final SlidingTabStrip mTabStrip;// 标签容器，支持标签页的滑动能力

	/**
	 * Filled only by addTab. When it is non-null, it takes precedence over any layout set with
	 * setCustomTabView.
	 */
	private List<View> tabs;
	/**
	 * Rebuilt on every populate, one entry per page in page order.
	 */
	private List<TextView> listTextView;

	public SlidingTabLayout(Context context)
	{
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		setHorizontalScrollBarEnabled(false);// 隐藏水平方向的滚动条
		// 它会就尽量很容易做到一个View撑满整屏，当需要在设计一个屏幕的时候会特别有用
		setFillViewport(true);

		mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources()
				.getDisplayMetrics().density);

		mTabStrip = new SlidingTabStrip(context);
		// The strip is the scroll view's only direct child, so every tab is added to it rather
		// than to this view.
		addView(mTabStrip, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 根据ViewPager的Adapter 创建顶部的标签页导航栏
	 */
	private void populateTabStrip()
	{
		final PagerAdapter adapter = mViewPager.getAdapter();
		final TabClickListener tabClickListener = new TabClickListener(this);

		listTextView = new ArrayList<TextView>();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View tabView = null;
			TextView tabTitleView = null;
			if (tabs != null)
			{
				// Any exception here is swallowed. If addTab supplied 3 views for 5 pages, pages 3
				// and 4 leave tabView null and get default tabs below.
				try
				{
					tabView = tabs.get(i);
					// The tag holds the text view id stored by addTab, turned into a string and
					// parsed back to an int.
					TextView  textView = (TextView) tabView.findViewById(Integer.parseInt(String
							.valueOf(tabView.getTag())));// 获得TextViewID
					tabTitleView= textView;
				} catch (Exception e)
				{
				}
			} else if (mTabViewLayoutId != 0)
			{
				// 填充布局
				tabView = LayoutInflater.from(getContext()).inflate(
						mTabViewLayoutId, mTabStrip, false);
				tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
			}
				
			if (tabView == null)
			{
					tabView = createDefaultTabView(getContext());
			}

			// The default tab is itself the TextView, so it is used directly when no title view
			// was found.
			if (tabTitleView == null && TextView.class.isInstance(tabView))
			{
					tabTitleView = (TextView) tabView;
			}
			listTextView.add(tabTitleView);
			tabTitleView.setText(adapter.getPageTitle(i));
			 // One listener instance is shared by all tabs.
			 tabView.setOnClickListener(tabClickListener);

			// Weight 1, together with setFillViewport, spreads the tabs over the full width when
			// they fit.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			mTabStrip.addView(tabView, lp);
		}
	}

	/**
	 * 滑动到指定标签
	 */
	final void scrollToTab(int position, int positionOffset)
	{
		final int tabStripChildCount = mTabStrip.getChildCount();
		if (tabStripChildCount == 0 || position < 0
				|| position >= tabStripChildCount)
		{
			return;
		}

		View selectedChild = mTabStrip.getChildAt(position);
		if (selectedChild != null)
		{
			// positionOffset is in pixels and is added to the tab's left edge.
			int targetScrollX = selectedChild.getLeft() + positionOffset;

			// Tab 2 with left 300, offset 0 and mTitleOffset 48 scrolls to 252. The first tab with
			// no offset stays at 0 instead of -48.
			if (position > 0 || positionOffset > 0)
			{
				targetScrollX -= mTitleOffset;
			}

			scrollTo(targetScrollX, 0);
		}
	}
	
	public void addTab(View tabView, int textViewId)
	{
		if (tabs == null)
		{
			tabs = new ArrayList<View>();
		}
		// The id is kept on the view so populateTabStrip can find the title later.
		tabView.setTag(textViewId);
		tabs.add(tabView);
	}


	protected TextView createDefaultTabView(Context context)
	{
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);

		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
		textView.setTypeface(Typeface.DEFAULT_BOLD);

		// On API 11 and above, the tab uses the theme's selectableItemBackground as its touch
		// feedback.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			TypedValue outValue = new TypedValue();
			getContext()
					.getTheme()
					.resolveAttribute(android.R.attr.selectableItemBackground,
							outValue, true);
			textView.setBackgroundResource(outValue.resourceId);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
		}

		// 16 dp of padding on each side, which is 32 px at density 2.0.
		int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources()
				.getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);

		return textView;
	}

	/**
	 * @return 返回指定位置的标签View
	 */
	public View getCustomTabView(int position)
	{
		// ViewGroup.getChildAt returns null for a position outside the strip.
		return mTabStrip.getChildAt(position);
	}

	public List<TextView> getListTextView()
	{
		// Null until setViewPager has built the tabs.
		return listTextView;
	}
	
	public void setCustomTabColorizer(TabColorizer tabColorizer)
	{
		mTabStrip.setCustomTabColorizer(tabColorizer);
	}

	/**
	 * 设置自定义TabView
	 */
	public void setCustomTabView(int layoutResId, int textViewId)
	{
		// Read only by populateTabStrip, so this must be set before setViewPager. It is ignored
		// when addTab has been used.
		mTabViewLayoutId = layoutResId;
		mTabViewTextViewId = textViewId;
	}

	/**
	 * 设置Tabs中间的分割线色值
	 */
	public void setDividerColors(int... colors)
	{
		mTabStrip.setDividerColors(colors);
	}

	/**
	 * 设置视图改变监听
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		// Only stored here. The pager itself keeps the listener registered in setViewPager.
		mViewPagerPageChangeListener = listener;
	}

	/**
	 * 设置选中的Tab指示器色值[点亮的颜色]
	 */
	public void setSelectedIndicatorColors(int... colors)
	{
		mTabStrip.setSelectedIndicatorColors(colors);
	}

	
	public void setViewPager(ViewPager viewPager)
	{
		// 删除所有旧TABS
		mTabStrip.removeAllViews();

		mViewPager = viewPager;
		if (viewPager != null)
		{
			// ViewPager.setOnPageChangeListener keeps a single listener, so this replaces any
			// listener set on the pager earlier.
			viewPager.setOnPageChangeListener(new SlidingTabPageChangeListener(this));
			populateTabStrip();
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// Once attached, the strip is aligned with whichever page the pager is showing.
		if (mViewPager != null)
		{
			scrollToTab(mViewPager.getCurrentItem(), 0);
		}
	}
	
}
