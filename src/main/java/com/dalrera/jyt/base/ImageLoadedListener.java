/*
 * Completes deferred image loads: when the cache reports a finished load, it finds the view that
 * ImageLoader.displayImage parked under that load ID and sets the drawable if the view still
 * exists.
 */
package com.dalrera.jyt.base;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.dalrera.jyt.R;

import edu.mit.mobile.android.imagecache.ImageCache;

import java.lang.ref.SoftReference;

final class ImageLoadedListener implements ImageCache.OnImageLoadListener {
	@Override
	public void onImageLoaded(int tag, Uri uri, Drawable result) {
		SoftReference<ImageView> ref = ImageLoader.pendingViews.get(tag);
		if (ref == null)
			return;
		ImageView view = (ImageView) ref.get();
		if (view == null) {
			ImageLoader.pendingViews.remove(tag);
			return;
		}
		// displayImage resets the view's image_url tag on each call, so a recycled view that has
		// since asked for another URI keeps its newer image.
		if ((uri.equals(view.getTag(R.id.image_url))) && (result != null)) {
			view.setImageDrawable(result);
		}
		ImageLoader.pendingViews.remove(tag);
	}
}
