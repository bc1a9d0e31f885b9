/*
 * Makes a ListView report its full content height so that it never needs to scroll itself.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollInListView extends ListView {

	public ScrollInListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollInListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so the size is shifted to fit; AT_MOST
		// with this bound lets every row be measured.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
