package com.dalrera.jyt.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HorizontalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MainADScrollView scrollView;

	HorizontalScrollGestureListener(MainADScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// True only for mostly vertical drags; equal movement counts as horizontal.
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
