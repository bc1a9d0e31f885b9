/*
 * Moves the banner forward one page; ScrollTask posts it to the UI thread.
 */
package com.dalrera.jyt.adscroll;

class ScrollRunnable implements Runnable {
	final ScrollTask task;

	ScrollRunnable(ScrollTask scrollTask) {
		this.task = scrollTask;
	}

	@Override
	public void run() {
		task.scroll.setCurrentItem(task.scroll.getCurrentItem() + 1);
	}
}
