/*
 * Static wrapper around one shared ImageCache, which init must set before any other method runs.
 * Plain paths become file URLs, and every key uses a fixed 1000 by 1000 size. displayImage shows a
 * cached drawable at once; otherwise it stores the view in pendingViews under a new load ID, and
 * ImageLoadedListener sets the image when the load ends.
 */
package com.dalrera.jyt.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import com.dalrera.jyt.R;

import edu.mit.mobile.android.imagecache.ImageCache;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class ImageLoader {
	private static ImageCache imageCache = null;
	private static int imageSize = 1000;
	/**
	 * Maps a load ID to its waiting view; soft references let the view be reclaimed while a load
	 * is pending, and ImageLoadedListener removes each entry it handles.
	 */
	final static SparseArray<SoftReference<ImageView>> pendingViews = new SparseArray<SoftReference<ImageView>>();

	private static ImageCache.OnImageLoadListener loadListener = new ImageLoadedListener();

	public static void init(Context context) {
		imageCache = ImageCache.getInstance(context);
		imageCache.setAutoTrimFrequency(0);
		imageCache.registerOnImageLoadListener(loadListener);
	}

	public static void cacheBitmap(String url, Bitmap bitmap) {
		url = toFileUrl(url);
		Uri uri = Uri.parse(url);
		String key = imageCache.getKey(uri, imageSize, imageSize);
		try {
			if (imageCache.contains(key)) {
				clearCache(url);
			}
			imageCache.put(key, bitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void reloadImage(String url, ImageView imageView) {
		url = toFileUrl(url);
		clearCache(url);
		displayImage(url, imageView);
	}

	public static boolean clearCache(String url) {
		url = toFileUrl(url);
		Uri uri = Uri.parse(url);
		String key = imageCache.getKey(uri, imageSize, imageSize);
		imageCache.clear(key);
		// The returned result comes from clearing the raw URL string only, not from clearing the
		// sized key above.
		return imageCache.clear(url);
	}

	private static String toFileUrl(String url) {
		if (!url.toLowerCase().startsWith("https://") && !url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("file://")) {
			url = "file://" + url;
		}
		return url;
	}

	public static void displayImage(String url, ImageView imageView) {
		if (url == null || "".equals(url)) {
			return;
		}
		url = toFileUrl(url);
		// Clearing the tag first means an earlier pending load for this view no longer matches its
		// URI, so the listener will not overwrite the new image.
		imageView.setTag(R.id.image_url, null);
		try {
			int iv_tag = imageCache.getNewID();
			Uri uri = Uri.parse(url);
			Drawable image = imageCache.loadImage(iv_tag, uri, imageSize, imageSize);

			if (image != null) {
				imageView.setImageDrawable(image);
			} else {
				// the image arrives later through the load listener
				imageView.setTag(R.id.image_url, uri);
				pendingViews.put(iv_tag, new SoftReference<ImageView>(imageView));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
