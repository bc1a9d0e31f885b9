/*
 * Collapses YellowPagesActivity's search area. SearchClickListener makes it visible again when the
 * search box closes.
 */
package com.dalrera.jyt.activity;

import android.view.View;

/** 黄页页的点击监听：点击隐藏搜索区域容器 */
class HideViewClickListener implements View.OnClickListener {
    final YellowPagesActivity activity;

    HideViewClickListener(YellowPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchContainer.setVisibility(View.GONE);
    }
}
