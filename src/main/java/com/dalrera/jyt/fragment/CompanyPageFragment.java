/*
 * Shows a paged, searchable list of companies. onCreateView starts a load of page 1. loadCompanies
 * sends the user id, search name, page size and page number to freight.companyList, and the
 * supplied callback receives the reply. initListView builds the adapter over items and wires the
 * click, load-more and pull-to-refresh listeners.
 */
package com.dalrera.jyt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.ResultCallback;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业页
 *
 */
public class CompanyPageFragment extends StatisticsFragment {
	private View rootView;
	RefreshListView listView;
	BaseListAdapter adapter;
	List<Map<String, String>> items;
	private String userId;
	/**
	 * Page size, sent as pNum and compared with the item count to decide whether more pages can
	 * exist.
	 */
	private int pageSize = 10;
	int pageNum = 1;
	String companyName = "";

	// 初始化listView
	final void initListView() {
		listView = (RefreshListView) rootView.findViewById(R.id.list_companypage);
		listView.enablePaged();

		adapter = new BaseListAdapter(getActivity(), R.layout.company_listview_item, items, new CompanyItemBinder(this));
		listView.setAdapter(adapter);
		// A short list means the last page was reached: for example, 7 items with a page size of
		// 10 turns paging off, while 10 items keep it on.
		if (items.size() < pageSize) {
			listView.disablePaged();
		} else {
			listView.enablePaged();
		}

		// Ends the pull-to-refresh indicator when this rebuild follows a refresh.
		if (listView.getState() == RefreshListView.REFRESHING) {
			listView.onRefreshComplete();
		}

		if (listView.getEmptyView() == null) {
			listView.setEmptyViewText("未找到相关企业");
		}

		// 点击事件
		listView.setOnItemClickListener(new CompanyItemClickListener(this));

		// 上拉刷新接口
		listView.setQueryPageListener(new GoodSourseLoadMoreListener(this));
		// 下拉刷新
		listView.setOnRefreshListener(new GoodSourseRefreshListener(this));
	}

	// 调用加载企业接口
	void loadCompanies(ResultCallback result) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("companyName", companyName);
		params.put("pNum", String.valueOf(pageSize));
		params.put("pageNum", String.valueOf(pageNum));

		HttpUtil.sendAsyncSilent(getActivity(), "freight.companyList", params, result);
	}

	public void searchCompany(String companyName) {
		this.companyName = companyName;
		// A new search starts again from page 1, so paging restarts under the new name.
		pageNum = 1;
		loadCompanies(new GoodSourseRefreshCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.companypage, container, false);
		userId = UserInfoStore.getUserInfo(getActivity()).getUserId();

		items = new ArrayList<Map<String, String>>();
		loadCompanies(new GoodSourseRefreshCallback(this));
		return rootView;
	}
}
