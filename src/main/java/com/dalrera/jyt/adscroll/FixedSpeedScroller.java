/*
 * Scroller that ignores the duration ViewPager asks for and animates every page change over its
 * own duration field, 500 ms unless changed. attachTo puts it into a ViewPager's private mScroller
 * field by reflection. If that field can't be read or set, the exception is swallowed and the
 * pager keeps its own speed.
 */
package com.dalrera.jyt.adscroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 使用来修改ViewPager切换过程的效果动画的类，
 * 
 */
public class FixedSpeedScroller extends Scroller {

	/**
	 * 默认滑动时间
	 */
	private int  duration = 500;

	public FixedSpeedScroller(Context context) {
		super(context);
	}


	/**
	 * 设置滑动时间，单位毫秒
	 * 
	 * @param duration
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * 通过反射对一个ViewPager的滚动时间进行设置
	 * 
	 * @param viewPager
	 * @param duration
	 */
	public void attachTo(ViewPager viewPager, int duration) {
		try {
			Field f = ViewPager.class.getDeclaredField("mScroller");
			f.setAccessible(true);
			this.setDuration(duration);
			f.set(viewPager, this);
		} catch (Exception e) {
			/* can't get or set mScroller. */
		}
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration argument is replaced by the field, so both startScroll overloads
		// animate for the same time.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
