/*
 * On a load-more request, advances CompanyPageFragment's pageNum and loads that page;
 * GoodSourseLoadMoreCallback appends the reply to the list.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnQueryPageListener;

/**
 * 上拉加载更多
 *
 */
class GoodSourseLoadMoreListener implements OnQueryPageListener {
	final CompanyPageFragment fragment;

	 GoodSourseLoadMoreListener(CompanyPageFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onQueryPage() {
		fragment.pageNum ++;
		fragment.loadCompanies(new GoodSourseLoadMoreCallback(fragment));

	}

}
