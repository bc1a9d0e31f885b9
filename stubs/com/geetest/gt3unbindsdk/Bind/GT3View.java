package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for GeeTest gt3unbindsdk's GT3View, the success mark: start runs its showing time,
 * then tells the listener it is done.
 */
public class GT3View extends View {
	private GT3ViewListener listener;

	public interface GT3ViewListener {
		void onFinish();
	}

	public GT3View(Context context) {
		super(context);
	}

	public GT3View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onFinish();
			}
		}, 1000);
	}

	public void setGtListener(GT3ViewListener listener) {
		this.listener = listener;
	}
}
