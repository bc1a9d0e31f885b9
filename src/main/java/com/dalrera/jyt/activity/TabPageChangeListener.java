/*
 * Keeps YellowPagesActivity's search icon in step with the ViewPager position as pages scroll.
 */
package com.dalrera.jyt.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

/**
 * 黄页页ViewPager的页面滚动监听：
 * 位置1的标签不显示搜索图标，其它标签显示搜索图标；其余回调为空实现。
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final YellowPagesActivity activity;

    TabPageChangeListener(YellowPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("msg", "onPageScrolled" + position);
        // During a swipe, position is the leftmost visible page. The icon therefore hides once
        // page 1 reaches the left edge and stays hidden while dragging from page 1 towards page 2.
        // It shows again while dragging from page 1 back to page 0.
        if (position == 1) {
            activity.searchIcon.setVisibility(View.INVISIBLE);
        } else {
            activity.searchIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
