/*
 * ViewPager that shows a looping strip of banner images and moves to the next image on a timer;
 * tapping an image with a link opens that link. init builds one ImageView per image URL, starts
 * the timer and attaches LoopPagerAdapter. setOvalLayout must come after init, because it adds one
 * dot per built view and registers PageChangeListener to move the highlighted dot. The helper
 * classes in this package read the package fields mListViews, activity, ovalLayout, oldIndex and
 * curIndex directly.
 */
package com.dalrera.jyt.adscroll;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * 轮播广告图片控件类
 * 
 */
public class ADImgScroll extends ViewPager {

	/**
	 * 计时器
	 */
	private Timer timer;

	/**
	 * 轮播图的适配器
	 */
	private LoopPagerAdapter adapter;

	/**
	 * 轮播的时间间隔
	 */
	private int mScrollTime = 0;

	List<ImageView> mListViews;
	Activity activity;
	LinearLayout ovalLayout;

	/**
	 * 轮播小圆点的索引变量
	 */
	int oldIndex = 0;
	int curIndex = 0;

	public int getCurIndex() {
		return curIndex;
	}

	public ADImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化轮播列表，与activity上下文,imageUrls定位图片地址,
	 * 
	 * @param activity
	 * @param ll
	 *            添加小圆点指示器的线性布局
	 * @param imageUrls
	 *            图片集地址
	 * @param urls
	 *            图片链接地址
	 */
	public void init(Activity activity, LinearLayout ll, final String[] imageUrls, final String[] urls) {
		this.activity = activity;
		this.ovalLayout = ll;

		mListViews = new ArrayList<ImageView>();
		for (int i = 0; i < imageUrls.length; i++) {

			ImageView img = new ImageView(this.activity);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			if (!AppUtil.isEmpty(urls[i])) {
				String url = urls[i];
				String lowerUrl = urls[i].toLowerCase(Locale.CHINA);
				if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
					url = "http://" + urls[i];
				}
				final String url2 = url;
				img.setOnClickListener(new ImageClickListener(this, url2));
			}

			mListViews.add(img);
			ImageLoader.reloadImage(imageUrls[i], img);
			// start runs on the last pass of the loop, when mListViews already holds every view,
			// so its size check sees the full count. With an empty imageUrls array it never runs.
			// The interval is fixed at 5000 ms.
			if (i == imageUrls.length - 1) {
				start(5000);
			}
		}

		adapter = new LoopPagerAdapter(this);
		setAdapter(adapter);
	}

	/**
	 * 设置小圆点指示器的布局
	 */
	public void setOvalLayout() {
		if (ovalLayout != null) {
			LayoutInflater vi = LayoutInflater.from(activity);
			for (int i = 0; i < mListViews.size(); i++) {
				// One dot is inflated per image, so dot i lines up with image i, which
				// PageChangeListener relies on when it indexes ovalLayout.
				ovalLayout.addView(vi.inflate(R.layout.ad_bottom_item, null));
			}

			// 第一个小圆点设为选中
			ovalLayout.getChildAt(0).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.dot_focused);
			// 监听事件
			this.setOnPageChangeListener(new PageChangeListener(this));
		}
	}

	/**
	 * 开始初始化轮播定时器; 参数duration为设置轮播间隔
	 * 
	 * @param duration
	 */
	public void start(int duration) {
		this.mScrollTime = duration;
		// With an interval of 0 or only one image, no scroller, timer or touch listener is
		// installed, so the banner stays still. Otherwise each page change animates over 700 ms.
		if (mScrollTime != 0 && mListViews.size() > 1) {
			// 当自动轮播并且集合碎片大于1时实现滑动速度
			FixedSpeedScroller scroller = new FixedSpeedScroller(activity);
			scroller.attachTo(this, 700);
			startTimer();
			// 触摸时暂停轮播，抬起后继续
			this.setOnTouchListener(new ScrollTouchListener(this));
		}
		this.setCurrentItem(0);
	}

	/**
	 * 开始计时
	 */
	public void startTimer() {
		try {
			timer = new Timer();
			// The first move comes one interval after scheduling and then repeats every interval.
			// Each call replaces timer without cancelling the old one, so callers stop it first,
			// as ScrollTouchListener does on every event other than ACTION_UP.
			timer.schedule(new ScrollTask(this), mScrollTime, mScrollTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束计时
	 */
	public void stopTimer() {
		if (timer != null) {
			// Clearing the reference makes a second stop call do nothing.
			timer.cancel();
			timer = null;
		}
	}
}
