/*
 * Lays the tabs out in a row and paints over them: onViewPagerPageChanged stores the selected
 * position and scroll offset, and onDraw draws the indicator and dividers from them. Colours come
 * from a custom TabColorizer if one is set, else from the default one; setting either colour list
 * drops the custom one.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrera.jyt.R;

/**
 * The row of tabs inside a SlidingTabLayout. It draws an indicator under the selected tab, which
 * slides with the pager, and a divider between tabs.
 */
class SlidingTabStrip extends LinearLayout
{
	/**
	 * Indicator height and divider width in dips, multiplied by density when drawn.
	 */
	private static final int INDICATOR_DIPS = 3;
	private static final int DIVIDER_DIPS = 1;

	private final SimpleTabColorizer defaultTabColorizer = new SimpleTabColorizer();
	private TabColorizer customTabColorizer;
	private final Paint paint = new Paint();
	private final float density;

	private int selectedPosition;
	private float selectionOffset;

	SlidingTabStrip(Context context)
	{
		super(context);
		// A LinearLayout skips onDraw by default, so without this no indicator or divider would
		// appear.
		setWillNotDraw(false);
		density = getResources().getDisplayMetrics().density;
		defaultTabColorizer.setIndicatorColors(getResources().getColor(R.color.login_btn_default_color));
		defaultTabColorizer.setDividerColors(getResources().getColor(R.color.tab_divider_color));
	}

	void setCustomTabColorizer(TabColorizer tabColorizer)
	{
		customTabColorizer = tabColorizer;
		invalidate();
	}

	void setSelectedIndicatorColors(int... colors)
	{
		customTabColorizer = null;
		defaultTabColorizer.setIndicatorColors(colors);
		invalidate();
	}

	void setDividerColors(int... colors)
	{
		customTabColorizer = null;
		defaultTabColorizer.setDividerColors(colors);
		invalidate();
	}

	void onViewPagerPageChanged(int position, float positionOffset)
	{
		selectedPosition = position;
		selectionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int count = getChildCount();
		// Nothing is drawn before tabs are added or while the stored position is past the last
		// tab.
		if (count == 0 || selectedPosition >= count)
		{
			return;
		}
		TabColorizer colorizer = customTabColorizer != null ? customTabColorizer : defaultTabColorizer;
		int height = getHeight();

		// The indicator runs from the selected tab towards the next one by the scroll offset.
		View tab = getChildAt(selectedPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// Slides towards the next tab by the offset: with tabs at 0-100 and 100-160 and offset
		// 0.5, the indicator spans 50 to 130.
		if (selectionOffset > 0f && selectedPosition < count - 1)
		{
			View next = getChildAt(selectedPosition + 1);
			left += selectionOffset * (next.getLeft() - left);
			right += selectionOffset * (next.getRight() - right);
		}
		paint.setColor(colorizer.getIndicatorColor(selectedPosition));
		canvas.drawRect(left, height - INDICATOR_DIPS * density, right, height, paint);

		// A divider after each tab but the last, over the middle half of the strip's height.
		for (int i = 0; i < count - 1; i++)
		{
			View child = getChildAt(i);
			paint.setColor(colorizer.getDividerColor(i));
			canvas.drawRect(child.getRight(), height / 4, child.getRight() + DIVIDER_DIPS * density, height * 3 / 4, paint);
		}
	}
}
