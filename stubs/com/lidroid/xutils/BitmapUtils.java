package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import org.xutils.x;

/**
 * Stand-in for xUtils2's BitmapUtils (no longer served): hands display on to xUtils3's image
 * loader, which needs x.Ext.init at application start.
 */
public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	public void display(ImageView container, String uri) {
		x.image().bind(container, uri);
	}
}
