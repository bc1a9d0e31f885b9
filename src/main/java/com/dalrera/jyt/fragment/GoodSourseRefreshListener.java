/*
 * On pull-to-refresh, resets CompanyPageFragment to page 1 with an empty companyName and reloads;
 * GoodSourseRefreshCallback then replaces the items.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.view.OnRefreshListener;

/**
 * 刷新
 *
 */
class GoodSourseRefreshListener implements OnRefreshListener {
	final CompanyPageFragment fragment;

	GoodSourseRefreshListener(CompanyPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.pageNum = 1;
		fragment.companyName = "";
		fragment.loadCompanies(new GoodSourseRefreshCallback(fragment));

	}

}
