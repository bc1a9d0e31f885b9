/*
 * Keeps the dot indicator in step with the banner. On each page selection it sets the previous dot
 * back to normal and highlights the dot for the current image.
 */
package com.dalrera.jyt.adscroll;

import android.support.v4.view.ViewPager;

import com.dalrera.jyt.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ADImgScroll scroll;

	PageChangeListener(ADImgScroll adImgScroll) {
		this.scroll = adImgScroll;
	}

	@Override
	public void onPageSelected(int arg0) {
		// The pager position has no upper bound, so it is reduced to an image index. With 4
		// images, position 10 gives dot 2.
		scroll.curIndex = (arg0 % scroll.mListViews.size());
		scroll.ovalLayout.getChildAt(scroll.oldIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_normal);
		scroll.ovalLayout.getChildAt(scroll.curIndex).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused);
		scroll.oldIndex = scroll.curIndex;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
