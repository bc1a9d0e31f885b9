/*
 * Gesture listener whose onScroll returns true only when a scroll moves more vertically than
 * horizontally. It stores the ADImgScroll reference but does not read it.
 */
package com.dalrera.jyt.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalrera.jyt.adscroll.ADImgScroll;

class HorizontalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ADImgScroll scrollView;

	HorizontalScrollGestureListener(ADImgScroll scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// With distanceX 3 and distanceY 10 this gives true. With 10 and 3, or with equal
		// distances, it gives false.
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
