package com.dalrera.jyt.view;

/**
 * Colours of the selected-tab indicator and of the dividers of a SlidingTabLayout, by tab
 * position.
 */
public interface TabColorizer
{
	int getIndicatorColor(int position);

	int getDividerColor(int position);
}
