/*
 * Subclasses must call super.onCreate before they touch any title-bar field, because initTitleBar
 * fills those fields there. The exit broadcast listener is registered in onCreate and removed in
 * onDestroy. confirmExit sends that broadcast, through ExitAppListener, to every screen still
 * open.
 */
package com.dalrera.jyt.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.common.Constant;

/**
 * Base of the app's screens: shows the title bar (base_title_bar) as the action bar's custom view
 * and closes the screen on the exit broadcast. Screens of the different app versions name the same
 * title-bar view differently, so each group of names below points at one view.
 */
public class BaseActivity extends AppCompatActivity {
	/**
	 * This stays null until onCreate has run.
	 */
	public ActionBar actionBar;
	/**
	 * It is built when the object is built, but its methods use backView, the action bar and the
	 * window. They are usable only once onCreate has run.
	 */
	public final PageSettings pageSettings = new PageSettings(this);
	/** 标题 */
	public TextView titleView, titleText, tvTitle;
	/** 返回 */
	public View backView, backButton, ivReturn, layoutBack;
	/** Back and title; hidden while the search view is open. */
	public View searchContainer;
	/** 右侧文字按钮 */
	public TextView rightTextView, rightView, rightTextButton, tvRight, tvTitleRight, actionText;
	/** 右侧第二个文字按钮 */
	public TextView secondActionText, multiselectButton;
	/** 右侧图片按钮 */
	public ImageView rightImage, rightImageView, rightButton, moreButton, actionImage, settingView, ivRight;
	/** 搜索图标 */
	public ImageView searchButton, rightSearchView, actionButton;
	/** 搜索框 */
	public SearchView searchView, searchMenuItem;
	public View searchIcon;
	/** 收藏 */
	public CheckBox titleCheckBox, collectCheckBox, collectCheck, collectSwitch;

	/**
	 * It is created and registered in onCreate and unregistered in onDestroy. The two calls are
	 * always paired.
	 */
	private BroadcastReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		finishReceiver = new FinishActivityReceiver(this);
		IntentFilter filter = new IntentFilter(Constant.ACTION_EXIT);
		// From API 33 a receiver registered at runtime can be given an export flag. NOT_EXPORTED
		// limits the broadcasts it gets to this app's own, which includes ExitAppListener's.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(finishReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, filter);
		}
	}

	private void initTitleBar() {
		// The bar is inflated with no parent, so its root layout params are dropped. The
		// LayoutParams given to setCustomView below make it fill the bar.
		View bar = LayoutInflater.from(this).inflate(R.layout.base_title_bar, null);
		// The theme must supply an action bar, because the result is used with no null check.
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(bar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT));

		// The chained assignment points every alias at the same view. A change made through one
		// name shows through all of them.
		titleView = titleText = tvTitle = (TextView) bar.findViewById(R.id.title_bar_title);
		backView = backButton = ivReturn = layoutBack = bar.findViewById(R.id.title_bar_back);
		searchContainer = bar.findViewById(R.id.title_bar_container);
		rightTextView = rightView = rightTextButton = tvRight = tvTitleRight = actionText = (TextView) bar
				.findViewById(R.id.title_bar_action);
		secondActionText = multiselectButton = (TextView) bar.findViewById(R.id.title_bar_second_action);
		rightImage = rightImageView = rightButton = moreButton = actionImage = settingView = ivRight = (ImageView) bar
				.findViewById(R.id.title_bar_right);
		searchButton = rightSearchView = actionButton = (ImageView) bar.findViewById(R.id.title_bar_search);
		searchView = searchMenuItem = (SearchView) bar.findViewById(R.id.title_bar_search_view);
		// searchIcon is the same SearchView as searchView, typed only as View.
		searchIcon = searchView;
		titleCheckBox = collectCheckBox = collectCheck = collectSwitch = (CheckBox) bar.findViewById(R.id.title_bar_check);

		// Only the back control gets a listener here. Every other title-bar view is left for the
		// subclasses to wire up.
		backView.setOnClickListener(new BaseActivityClickListener(this));
	}

	/**
	 * Called by the back control before the screen finishes.
	 */
	protected void onViewClicked(View v) {
	}

	public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The view must be attached to a window, because its window token selects the input to
		// hide. The flags value 0 requests no special behaviour.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 退出确认：确定后发送退出广播，关闭所有页面
	 */
	public void confirmExit() {
		// A null negative listener lets Cancel simply dismiss the dialog.
		new AlertDialog.Builder(this).setMessage(R.string.exit_app_message)
				.setPositiveButton(R.string.exit_app_sure, new ExitAppListener(this))
				.setNegativeButton(R.string.exit_app_cancel, null).show();
	}

	@Override
	protected void onDestroy() {
		// This undoes the registration made in onCreate and runs before super.onDestroy.
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
}
