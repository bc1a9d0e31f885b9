/*
 * Draws one blue ring, centred and sized to the view's shorter side.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring around a profile's picture.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.rgb(0x3a, 0x8e, 0xe6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is cut by half the 4-pixel stroke so the ring isn't clipped at the edges: a
		// 100x100 view gets radius 48.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - 2, paint);
	}
}
