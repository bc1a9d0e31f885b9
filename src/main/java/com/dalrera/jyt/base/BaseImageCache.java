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

/**  
 * 图片加载缓存器
 * */
public class BaseImageCache {
	
	// 缓存器
	private static ImageCache cache = null;
	// 控件和uri映射关系
	private static final SparseArray<SoftReference<ImageView>> mImageViewsToLoad = new SparseArray<SoftReference<ImageView>>();
	// 原始图片的大小
	private static int MAX_SIZE = 1000;
	
	/**
	 * 初始化
	 * ***/
	public static void init(Context context){
		cache = ImageCache.getInstance(context);
		cache.setAutoTrimFrequency(0);
		// Registering the listener here is what lets loads that finish later reach onImageLoaded.
		cache.registerOnImageLoadListener(imageLoadListener);
	}
		
	/**
	 * 清理图片缓存  		
	 * @param url
	 * */
	public static boolean clear(String url){
		url = getUrl(url);
		String key = cache.getKey(Uri.parse(url), MAX_SIZE, MAX_SIZE);
		cache.clear(key);
		return cache.clear(url);
	}
	
	/**
	 * 获取缓存数量
	 * */
	public static int getCacheEntryCount(){
		return cache.getCacheEntryCount();
	}
		
	/**
	 * 刷新图片缓存  		
	 * @param url
	 * */
	public static boolean refreshImage(String url){
		boolean res = false;
		url = getUrl(url);
		// 清理缓存
		clear(url);
		// 重新获取图片
		try {
			// No view is registered under this new ID, so the listener shows nothing for it. The
			// method returns true whenever loadImage throws nothing, not when an image was
			// actually found.
			cache.loadImage(cache.getNewID(), Uri.parse(url), MAX_SIZE, MAX_SIZE);
			res = true;
		} catch (Exception e) {
			res = false;
			e.printStackTrace();
		}
		return res;
	}

    /**
     * 刷新图片缓存
     * @param url    图片url或绝对路径
     * @param iv    需要加载的控件
     */
    public static void refreshImage(String url, ImageView iv) {
        url = getUrl(url);
        // 清理缓存
        clear(url);
        loadImage(url, iv);
    }

    /**
     * 刷新图片缓存
     * @param url    图片url或绝对路径
     * @param bm    图片
     */
    public static void refreshImage(String url, Bitmap bm) {
        url = getUrl(url);
        String key = cache.getKey(Uri.parse(url), MAX_SIZE, MAX_SIZE);
        try {
            // If a bitmap is already stored under the size key, both entries are removed first.
            // The new bitmap goes under the size key only, which getImage reaches through its
            // fallback lookup.
            if (cache.contains(key))
                clear(url);

            cache.put(key, bm);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

	/**
	 * 加载图片
	 * @param url
	 * @param width
	 * @param height
	 * @param iv 需要加载的控件
	 * */
	public static void loadImage(String url, int width, int height, ImageView iv){
		// A null or empty URL returns before anything changes, so the view keeps its current image
		// and tag.
		if(url == null || "".equals(url))
			return;
		url = getUrl(url);
		// The tag is cleared first, so a pending load for an earlier URL on this view no longer
		// matches in the listener.
		iv.setTag(com.dalrera.jyt.R.id.image_url, null);
		try {
			int imageID = cache.getNewID();
			// A non-null drawable is a cache hit and is shown at once. A null result means the
			// load finishes later and is delivered to the listener under imageID.
			Drawable dr = cache.loadImage(imageID, Uri.parse(url), width, height);
			if(dr != null){
				iv.setImageDrawable(dr);
			}else{
				iv.setTag(com.dalrera.jyt.R.id.image_url, Uri.parse(url));
				mImageViewsToLoad.put(imageID, new SoftReference<ImageView>(iv));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载图片
	 * @param url
	 * @param iv 需要加载的控件
	 * */
	public static void loadImage(String url, ImageView iv){
		// Same steps as the sized overload, but it requests MAX_SIZE for both dimensions, matching
		// the keys used by clear, contains and getImage.
		if(url == null || "".equals(url))
			return;
		url = getUrl(url);
		iv.setTag(com.dalrera.jyt.R.id.image_url, null);	
		try {
			int imageID = cache.getNewID();
			Drawable dr = cache.loadImage(imageID, Uri.parse(url), MAX_SIZE, MAX_SIZE);
			if(dr != null){
				iv.setImageDrawable(dr);
			}else{
				iv.setTag(com.dalrera.jyt.R.id.image_url, Uri.parse(url));
				mImageViewsToLoad.put(imageID, new SoftReference<ImageView>(iv));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载完成监听事件
	 * */
	private static ImageCache.OnImageLoadListener imageLoadListener = new ImageCache.OnImageLoadListener(){
		
		@Override
		public void onImageLoaded(int id, Uri imageUri, Drawable image) {
			// IDs that are not in the map are ignored. A found entry is removed whether or not its
			// view was garbage-collected, so each entry is used at most once.
			SoftReference<ImageView> ivRef = mImageViewsToLoad.get(id);
			if(ivRef != null){
				ImageView iv = ivRef.get();
				if(iv == null){
					mImageViewsToLoad.remove(id);
				}else{
					// Uri equality against the tag set in loadImage keeps stale results out of a
					// view that was reused for another URL.
					if (imageUri.equals(iv.getTag(com.dalrera.jyt.R.id.image_url)))
						iv.setImageDrawable(image);
					mImageViewsToLoad.remove(id);
				}
			}					
		}					
	};

	private static String getUrl(String url){
		return (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://") && !url.toLowerCase().startsWith("file://")) ? "file://" + url : url;
	}

	/**
	 * 获取图片对象
	 * @param url
	 * @return
	 */
	public static Bitmap getImage(String url){
		Bitmap bitmap = null;
		if(url == null || "".equals(url)) {
			return null;
		}

		url = getUrl(url);
		try {
			// Looks up the raw URL first and falls back to the size key. An IOException is only
			// logged, and null is returned.
			bitmap = cache.get(url);
			// 如果bitmap为null
			if(bitmap == null) {
				String key = cache.getKey(Uri.parse(url), MAX_SIZE, MAX_SIZE);
				bitmap = cache.get(key);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 判断是否包含
	 * @param url
	 * @return
	 */
	public static Boolean contains(String url){
		url = getUrl(url);
		// Checks the size key first and the raw URL second, so an entry stored in either form
		// counts.
		String key = cache.getKey(Uri.parse(url), MAX_SIZE, MAX_SIZE);
		if(cache.contains(key)){
			return true;
		}
		return cache.contains(url)? true : false;
	}

}
