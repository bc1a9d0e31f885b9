/*
 * Pager adapter that builds an ImageView for each image path when the ViewPager asks for a page,
 * and removes that view when the page is dropped. An empty path gets the fixed pz_user drawable.
 * Any other path is turned into a picture URL by AppUtil.buildPicUrl and loaded through
 * ImageLoader. The page count is the size of the list passed in.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.util.AppUtil;

import java.util.List;

/**
 * 实现多页（多个view）可切换的ViewPager适配器类
 * 
 */
public class ImagePagerAdapter extends PagerAdapter {

	/**
	 * 上下文与显示的图片路径
	 */
	private Context context;
	private List<String> imageUrls;

	/**
	 * @param context
	 *            上下文
	 * @param imageUrls
	 *            显示的图片路径
	 */
	public ImagePagerAdapter(Context context, List<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// A page matches only when the view is the same object that instantiateItem returned,
		// which is the ImageView itself.
		return arg0 == ((View) arg1);
	}

	// 显示一个视图
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView vp = new ImageView(context);
		// 显示图片
		try {
			if (AppUtil.isEmpty((String) imageUrls.get(position))) {
				vp.setImageResource(R.drawable.pz_user);
			} else {
				ImageLoader.displayImage(AppUtil.buildPicUrl((String) imageUrls.get(position)), vp);
			}
		} catch (Exception e) {
			// A failure while reading or loading the path is printed and swallowed, so the view is
			// still added, just without a picture.
			e.printStackTrace();
		}

		((ViewPager) container).addView(vp, 0);
		// The ImageView is returned as the page key, so isViewFromObject compares it by identity
		// and destroyItem can remove it directly.
		return vp;
	}

	// 隐藏一个视图
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
