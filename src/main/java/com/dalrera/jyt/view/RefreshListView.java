/*
 * Adds pull-to-refresh to a ListView through a header that is hidden above the first row by
 * negative top padding, plus a hidden footer and an optional empty view. onTouchEvent measures the
 * drag from a recorded start point and moves the state between DONE, PULL_To_REFRESH and
 * RELEASE_To_REFRESH. changeHeaderViewByState then updates the arrow, spinner, tip text and
 * padding to match. Releasing in RELEASE_To_REFRESH enters REFRESHING and calls onRefresh, which
 * hands off to the refresh listener, and onRefreshComplete returns to DONE. The touch path is
 * skipped while isRefreshable is false.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrera.jyt.R;

public class RefreshListView extends ListView {
	public static final int DONE = 3;
	public static final int LOADING = 4;
	public static final int PULL_To_REFRESH = 1;
	/** 下拉距离与头视图偏移的比例 */
	private static final int RATIO = 3;
	public static final int RELEASE_To_REFRESH = 0;
	public static final int REFRESHING = 2;
	private RotateAnimation animation;
	/**
	 * Set when the drag enters RELEASE_To_REFRESH, so that a later fall back to PULL_To_REFRESH
	 * plays the reverse arrow rotation once and clears it.
	 */
	private boolean isBack;
	/**
	 * True once startY holds the start point of the current gesture; cleared on ACTION_UP and
	 * ACTION_CANCEL.
	 */
	private boolean isRecored;
	boolean isRefreshable;
	private ImageView ivHeaderArrow;
	private RotateAnimation reverseAnimation;
	/** 头视图高度 */
	private int headerContentHeight;
	/** 头视图 */
	private LinearLayout headerView;
	/** 脚视图 */
	private LinearLayout footerView;
	/** 头视图进度条 */
	private ProgressBar headerProgressBar;
	/** 翻页加载监听器 */
	OnQueryPageListener queryPageListener;
	/** 下拉刷新监听器 */
	OnRefreshListener refreshListener;
	private LayoutInflater inflater;
	/** 头视图提示文本 */
	private TextView tvHeaderTips;
	private int startY;
	private int state;
	/** 是否支持翻页加载 */
	boolean isPagedable;
	/** 最近一次添加的空页面视图 */
	private View emptyTextView;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 修改头部视图状态
	 */
	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_To_REFRESH:
			ivHeaderArrow.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.GONE);
			tvHeaderTips.setVisibility(View.VISIBLE);
			ivHeaderArrow.clearAnimation();
			// The arrow turns 180 degrees and, because of fillAfter, keeps pointing the other way
			// until its animation is cleared.
			ivHeaderArrow.startAnimation(animation);
			tvHeaderTips.setText("松开刷新");
			break;
		case PULL_To_REFRESH:
			headerProgressBar.setVisibility(View.GONE);
			tvHeaderTips.setVisibility(View.VISIBLE);
			ivHeaderArrow.clearAnimation();
			ivHeaderArrow.setVisibility(View.VISIBLE);
			// 从RELEASE_To_REFRESH状态转变来的
			if (isBack) {
				isBack = false;
				ivHeaderArrow.clearAnimation();
				ivHeaderArrow.startAnimation(reverseAnimation);
				tvHeaderTips.setText("下拉刷新");
			} else {
				tvHeaderTips.setText("下拉刷新");
			}
			break;
		case REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			headerProgressBar.setVisibility(View.VISIBLE);
			ivHeaderArrow.clearAnimation();
			ivHeaderArrow.setVisibility(View.GONE);
			tvHeaderTips.setText("正在刷新...");
			break;
		case DONE:
			// DONE undoes what a drag did: the header goes back above the list and is hidden, and
			// the arrow image is reset.
			headerView.setPadding(0, -1 * headerContentHeight, 0, 0);
			headerView.setVisibility(View.GONE);
			headerProgressBar.setVisibility(View.GONE);
			ivHeaderArrow.clearAnimation();
			ivHeaderArrow.setImageResource(R.drawable.arrow);
			tvHeaderTips.setText("下拉刷新");
			break;
		}
	}

	private void init(Context context) {
		this.setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);
		// 添加头布局
		headerView = (LinearLayout) inflater.inflate(R.layout.list_head, null);
		tvHeaderTips = (TextView) headerView.findViewById(R.id.tvHeaderTips);
		ivHeaderArrow = (ImageView) headerView.findViewById(R.id.ivHeaderArrow);
		headerProgressBar = (ProgressBar) headerView.findViewById(R.id.headerProgressBar);
		// 测量头视图尺寸
		measureView(headerView);
		// The header has no parent yet, so it is measured by hand, and its natural height becomes
		// the hide offset; a 60 px header gets top padding -60.
		headerContentHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -1 * headerContentHeight, 0, 0);
		addHeaderView(headerView, null, false);
		// 添加脚布局
		footerView = (LinearLayout) inflater.inflate(R.layout.list_foot, null);
		footerView.setVisibility(View.GONE);
		isPagedable = false;
		addFooterView(footerView, null, false);
		// 加载动画
		animation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);
		// 重置动画
		reverseAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);
		// 初始化状态
		state = DONE;
		// 默认禁止读取下拉刷新
		isRefreshable = false;
		this.setOnScrollListener(new RefreshScrollListener(this));
	}

	/**
	 * 测量视图尺寸
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// A header inflated without a parent has no layout params, so match-width, wrap-height
		// params are assumed for measuring only and are not attached to the view.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int height = layoutParams.height;
		int measureSpec;
		// A fixed positive height is measured exactly; wrap or match heights are measured
		// unconstrained, so the header reports its content height.
		if (height > 0) {
			measureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		} else {
			measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, measureSpec);
	}

	/**
	 * 触发下拉刷新
	 */
	private void onRefresh() {
		// Without a listener the refresh completes at once, so the header never stays stuck in
		// REFRESHING.
		if (refreshListener != null)
			refreshListener.onRefresh();
		else
			onRefreshComplete();
	}

	/**
	 * 禁用翻页加载
	 */
	public void disablePaged() {
		footerView.setVisibility(View.GONE);
		isPagedable = false;
	}

	/**
	 * 启用翻页加载
	 */
	public void enablePaged() {
		isPagedable = true;
	}

	public int getState() {
		return state;
	}

	/**
	 * 视图加载完成
	 */
	public void onRefreshComplete() {
		// Touch handling never leaves REFRESHING, so this call is what ends a refresh and
		// collapses the header.
		state = DONE;
		changeHeaderViewByState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Shown on every touch event and hidden again on ACTION_UP unless refreshing.
		headerView.setVisibility(View.VISIBLE);
		if (isRefreshable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!isRecored) {
					isRecored = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture resets a pull that has not finished but leaves a refresh or
				// load in progress alone.
				if (state != REFRESHING && state != LOADING) {
					state = DONE;
					changeHeaderViewByState();
				}
				isRecored = false;
				isBack = false;
				break;
			case MotionEvent.ACTION_UP:
				if (state != REFRESHING && state != LOADING) {
					// A release short of the threshold just collapses the header; a release past
					// it starts the refresh.
					if (state == PULL_To_REFRESH) {
						state = DONE;
						changeHeaderViewByState();
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						changeHeaderViewByState();
						onRefresh();
					}
				}
				isRecored = false;
				isBack = false;
				if (state != REFRESHING) {
					headerView.setVisibility(View.GONE);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int moveY = (int) event.getY();
				// If no ACTION_DOWN was recorded for this gesture, the first move becomes the
				// start point and the drag is measured from there.
				if (!isRecored) {
					isRecored = true;
					startY = moveY;
				}
				if (state != REFRESHING && isRecored && state != LOADING) {
					// The checks run in sequence on the updated state, so one move can step from
					// DONE to PULL_To_REFRESH, but PULL_To_REFRESH only reaches RELEASE_To_REFRESH
					// on a later move. setSelection(0) keeps the list at its first row while the
					// header is pulled.
					if (state == RELEASE_To_REFRESH) {
						setSelection(0);
						// With headerContentHeight 60, a 150 px drag gives 50 < 60, so the state
						// falls back to pulling; a drag back to or above the start point ends the
						// pull.
						if ((moveY - startY) / RATIO < headerContentHeight && moveY - startY > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						} else if (moveY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
						}
					}
					if (state == PULL_To_REFRESH) {
						setSelection(0);
						// The threshold is a drag of three times the header height, 180 px for a
						// 60 px header; isBack marks the turn so the reverse arrow plays if the
						// user pulls back.
						if ((moveY - startY) / RATIO >= headerContentHeight) {
							state = RELEASE_To_REFRESH;
							isBack = true;
							changeHeaderViewByState();
						} else if (moveY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
						}
					}
					if (state == DONE) {
						if (moveY - startY > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						}
					}
					if (state == PULL_To_REFRESH) {
						// Padding grows from -height toward 0: with height 60 and a 90 px drag,
						// -60 + 30 = -30, so half the header shows.
						headerView.setPadding(0, -1 * headerContentHeight + (moveY - startY) / RATIO, 0, 0);
					}
					if (state == RELEASE_To_REFRESH) {
						// Past the threshold the padding turns positive, so a 240 px drag gives 80
						// - 60 = 20 px of space above the header.
						headerView.setPadding(0, (moveY - startY) / RATIO - headerContentHeight, 0, 0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 显示空页面文本
	 */
	public void setEmptyViewText(String text) {
		// The list must already have a ViewGroup parent. Each call replaces the empty view it added before.
		if (emptyTextView != null) {
			ViewGroup oldParent = (ViewGroup) emptyTextView.getParent();
			if (oldParent != null) {
				oldParent.removeView(emptyTextView);
			}
		}
		// Inflating against the parent supplies layout params, while attachToRoot false lets the
		// view be added explicitly and kept in emptyTextView.
		View view = inflater.inflate(R.layout.empty_list_view, (ViewGroup) this.getParent(), false);
		emptyTextView = view;
		TextView tv_empty_text = (TextView) view.findViewById(R.id.tv_empty_text);
		tv_empty_text.setText(text);
		TextView tv_empty_tip = (TextView) view.findViewById(R.id.tv_empty_tip);
		tv_empty_tip.setText("点击重新加载");
		((ViewGroup) this.getParent()).addView(view);
		// It starts GONE; after setEmptyView the ListView shows it only while the adapter is
		// missing or empty.
		view.setVisibility(View.GONE);
		view.setOnClickListener(new RefreshClickListener(this));
		setEmptyView(view);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setQueryPageListener(OnQueryPageListener queryPageListener) {
		this.queryPageListener = queryPageListener;
	}

}
