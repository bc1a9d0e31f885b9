/*
 * Adapter that makes the banner look endless. With two or more images it reports Integer.MAX_VALUE
 * pages, and it maps each position back to an image by taking the position modulo the image count.
 * With zero or one image it reports the real count. It reuses the same ImageView objects and never
 * destroys pages.
 */
package com.dalrera.jyt.adscroll;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

class LoopPagerAdapter extends PagerAdapter {
	final ADImgScroll scroll;

	LoopPagerAdapter(ADImgScroll adImgScroll) {
		this.scroll = adImgScroll;
	}

	@Override
	public int getCount() {
		return scroll.mListViews.size() <= 1 ? scroll.mListViews.size() : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).removeView(scroll.mListViews.get(arg1 % scroll.mListViews.size()));
		((ViewPager) arg0).addView(scroll.mListViews.get(arg1 % scroll.mListViews.size()), 0);
		return scroll.mListViews.get(arg1 % scroll.mListViews.size());
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}
}
