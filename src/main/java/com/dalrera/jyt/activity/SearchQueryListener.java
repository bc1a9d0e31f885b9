/*
 * Runs a search on YellowPagesActivity's current tab when the user submits text, using the same
 * tab-to-fragment mapping as SearchClickListener. On any other tab position no fragment is
 * queried, but the search box is still collapsed.
 */
package com.dalrera.jyt.activity;

import android.support.v7.widget.SearchView;

import com.dalrera.jyt.fragment.CompanyPageFragment;
import com.dalrera.jyt.fragment.ParkListFragment;

/**
 * 黄页页搜索框的查询监听：提交搜索词后，根据当前选中的标签页
 * 调用对应片段的searchByName/searchCompany发起过滤查询，
 * 然后折叠搜索框。输入变化时不处理。
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final YellowPagesActivity activity;

    SearchQueryListener(YellowPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (activity.viewPager.getCurrentItem() == 0) {
            ParkListFragment park = (ParkListFragment) activity.pagerAdapter.getItem(activity.viewPager
                    .getCurrentItem());
            park.searchByName(query);
        } else if (1 == activity.viewPager.getCurrentItem()) {
            CompanyPageFragment companyPage = (CompanyPageFragment) activity.pagerAdapter.getItem(activity.viewPager
                    .getCurrentItem());
            companyPage.searchCompany(query);
        }
        activity.searchMenuItem.onActionViewCollapsed();
        // Returning false leaves SearchView free to perform its default submit action as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Typing does not filter the list as the text changes. Only a submitted query reaches the
        // fragments.
        return false;
    }
}
