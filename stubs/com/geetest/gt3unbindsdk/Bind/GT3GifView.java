package com.geetest.gt3unbindsdk.Bind;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for GeeTest gt3unbindsdk's GT3GifView, the waiting animation: shows a drawable and runs
 * it once started.
 */
public class GT3GifView extends View {
	private boolean started;

	public GT3GifView(Context context) {
		super(context);
	}

	public GT3GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		started = true;
		run();
	}

	public void setGifResource(int resourceId) {
		setBackgroundResource(resourceId);
		if (started)
			run();
	}

	private void run() {
		if (getBackground() instanceof Animatable)
			((Animatable) getBackground()).start();
	}
}
