/*
 * Timer tick that hands the page move to the activity's UI thread, because Timer runs tasks on its
 * own background thread.
 */
package com.dalrera.jyt.adscroll;

import java.util.TimerTask;

class ScrollTask extends TimerTask {
	final ADImgScroll scroll;

	ScrollTask(ADImgScroll adImgScroll) {
		this.scroll = adImgScroll;
	}

	@Override
	public void run() {
		scroll.activity.runOnUiThread(new ScrollRunnable(this));
	}
}
