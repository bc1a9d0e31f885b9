/*
 * Lists cargo offers page by page from the freight.cargoList request. The filter fields are
 * updated by a broadcast receiver, the pull-to-refresh listener and the load-more listener, each
 * of which then calls loadData again. onCreate registers the receiver for "searchGS" and
 * "referchGS". onCreateView builds the list, resets to page 1, sends the first request and
 * attaches the listeners. OnLineGoodQueryCallback then fills the adapter or appends to it, and
 * onDestroy unregisters the receiver.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.OnLineGoodAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OnLineGoodFragment extends StatisticsFragment {

    private String userId;
    private View rootView;
    RefreshListView listView;
    OnLineGoodAdapter adapter;
    /**
     * Filter fields start as empty strings and are sent as they are; the refresh listener sets
     * them back to empty.
     */
    String source = "";// 出发地 （省市区）
    String dest = "";// 目的地（省市区）
    String goodType = "";// 货物类型
    String goodSize = "";
    String truckLength = "";
    String truckType = "";// 车类型
    String searchKey = ""; // 全文搜索关键字
    /**
     * Also the row count the callback compares against to decide whether more pages exist.
     */
    int pageSize = 10;
    /**
     * Static, so one page counter is shared by every instance of this fragment; initListeners sets
     * it back to 1.
     */
    public static int pageNum = 1;
    private IntentFilter searchFilter;
    private BroadcastReceiver searchReceiver;

    private void initAdapter() {
        adapter = new OnLineGoodAdapter(getActivity(), R.layout.fragment_online_good_sourse_item, new ArrayList<Map<String, Object>>());
        // Paging is on before the first reply, and the callback switches it from then on.
        listView.enablePaged();
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        // Reset before the first request, since the static counter can still hold a page from an
        // earlier instance.
        pageNum = 1;
        userId = UserInfoStore.getUserInfo(getActivity()).getUserId();
        loadData();
        listView.setOnItemClickListener(new OnLineGoodItemClickListener(this));
        listView.setQueryPageListener(new OnLineGoodLoadMoreListener(this));
        listView.setOnRefreshListener(new OnLineGoodRefreshListener(this));
    }

    /**
     * 发送货源查询请求
     */
    public void loadData() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userId);
        param.put("source", source);
        param.put("dest", dest);
        param.put("gType", goodType);
        param.put("gSize", goodSize);

        param.put("truckLength", truckLength);
        param.put("truckType", truckType);
        param.put("searchKey", searchKey);

        param.put("pNum", String.valueOf(pageSize));
        param.put("pageNum", String.valueOf(pageNum));

        HttpUtil.sendAsyncSilent(getActivity(), "freight.cargoList", param, new OnLineGoodQueryCallback(this));
    }

    // 注册广播接收器
    public void registerSearchReceiver() {
        searchFilter.addAction("searchGS");
        searchFilter.addAction("referchGS");
        // Uses searchFilter and searchReceiver, which onCreate creates just before calling this.
        getActivity().registerReceiver(searchReceiver, searchFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Receiver and filter must exist before registerSearchReceiver, which uses both.
        searchReceiver = new OnLineGoodSearchReceiver(this);
        searchFilter = new IntentFilter();
        registerSearchReceiver();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_online_good_sourse, container, false);
        listView = (RefreshListView) rootView.findViewById(R.id.lv_online_good_resource);
        initAdapter();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (searchReceiver != null)
            getActivity().unregisterReceiver(searchReceiver);
        super.onDestroy();
    }
}
