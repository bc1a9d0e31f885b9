/*
 * Pauses auto-scrolling while the banner is touched. Any event other than ACTION_UP stops the
 * timer, and ACTION_UP restarts it.
 */
package com.dalrera.jyt.adscroll;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
	final ADImgScroll scroll;

	ScrollTouchListener(ADImgScroll adImgScroll) {
		this.scroll = adImgScroll;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			scroll.startTimer();
		} else {
			scroll.stopTimer();
		}
		// Returning false leaves the event to the pager, so swiping still works.
		return false;
	}
}
