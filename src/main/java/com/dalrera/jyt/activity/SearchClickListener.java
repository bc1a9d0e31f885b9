/*
 * Restores YellowPagesActivity's search area when its search box closes, and resets the list on
 * the current tab. The adapter must keep a ParkListFragment at position 0 and a
 * CompanyPageFragment at position 1, or the casts below fail. Any other tab position only restores
 * the search area.
 */
package com.dalrera.jyt.activity;

import android.support.v7.widget.SearchView;
import android.view.View;

import com.dalrera.jyt.fragment.CompanyPageFragment;
import com.dalrera.jyt.fragment.ParkListFragment;

/**
 * 黄页页搜索框的关闭监听：重新显示搜索区域容器（searchContainer设为可见），
 * 并根据当前选中的标签页，用空搜索词让对应片段重新查询——标签0调用searchByName，标签1调用searchCompany。
 */
class SearchClickListener implements SearchView.OnCloseListener {
    final YellowPagesActivity activity;

    SearchClickListener(YellowPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.searchContainer.setVisibility(View.VISIBLE);
        if (activity.viewPager.getCurrentItem() == 0) {
            ParkListFragment park = (ParkListFragment) activity.pagerAdapter.getItem(activity.viewPager
                    .getCurrentItem());
            park.searchByName("");
        } else if (1 == activity.viewPager.getCurrentItem()) {
            CompanyPageFragment companyPage = (CompanyPageFragment) activity.pagerAdapter.getItem(activity.viewPager
                    .getCurrentItem());
            companyPage.searchCompany("");
        }
        // Returning false lets SearchView carry out its default close behaviour after this reset.
        return false;
    }
}
