/*
 * Clips every draw of the picture to a rounded rectangle filling the view, then leaves the drawing
 * itself to ImageView.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is drawn with rounded corners.
 */
public class RoundedImageView extends ImageView {
	/**
	 * Corner radius in dips; onDraw turns it into pixels.
	 */
	private static final int RADIUS_DIPS = 6;
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Worked out from the screen density on each draw: at density 3 the corners have an
		// 18-pixel radius.
		float radius = RADIUS_DIPS * getResources().getDisplayMetrics().density;
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
