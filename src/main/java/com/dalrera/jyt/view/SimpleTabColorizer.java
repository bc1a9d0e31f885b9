/*
 * Gives each tab position an indicator colour and a divider colour, cycling through the arrays
 * passed to its setters.
 */
package com.dalrera.jyt.view;

class SimpleTabColorizer implements TabColorizer
{

	private int[] colors;// 指示器颜色
	private int[] dividers;// 底端边框渲染颜色

	@Override
	public final int getIndicatorColor(int position)
	{
		// With three colours, position 4 gives index 1. setIndicatorColors must be called first
		// with at least one colour, because an empty array makes the modulo divide by zero.
		return colors[position % colors.length];
	}

	void setIndicatorColors(int... colors)
	{
		this.colors = colors;
	}

	@Override
	public final int getDividerColor(int position)
	{
		// This follows the same cycling rule and needs setDividerColors to have been called with
		// at least one colour.
		return dividers[position % dividers.length];
	}

	void setDividerColors(int... colors)
	{
		dividers = colors;
	}
}
