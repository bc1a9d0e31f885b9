/*
 * Lists online trucks page by page from the freight.onlineTruckList request. The filter fields are
 * changed by OnLineParkSearchReceiver, the refresh listener and the load-more listener, each of
 * which then calls loadData. onCreate registers the receiver for "searchOS" after super.onCreate.
 * onCreateView builds the list and calls initData, which sends page 1 and attaches the listeners.
 * pageNum is an instance field, so each fragment keeps its own page.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.OnLineParkAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OnLineParkFragment extends StatisticsFragment {

    private View rootView;
    RefreshListView listView;
    OnLineParkAdapter adapter;
    /**
     * Filters start as empty strings; the refresh listener and a search broadcast with no extras
     * reset them to empty.
     */
    String truckType = "";// 车型
    String truckLength = ""; // 车长
    String truckTon = ""; // 吨位
    String locationArea = "";// 所在地区
    String truckArea = ""; // 找车区域
    String locationMethod = "";// 当前位置上传方式
    String truckPlate = ""; // 车牌

    /**
     * Also the row count that OnLineParkQueryCallback compares a reply against to decide whether
     * more pages exist.
     */
    int pageSize = 10;
    int pageNum = 1;
    private String userId;
    private IntentFilter searchFilter;
    private BroadcastReceiver searchReceiver;

    private void initAdapter() {
        adapter = new OnLineParkAdapter(getActivity(), R.layout.fragment_online_park_sourse_item, new ArrayList<Map<String, Object>>());
        listView.enablePaged();
        listView.setAdapter(adapter);
    }

    final void loadData() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userId);
        param.put("truckType", truckType);
        param.put("truckLength", truckLength);
        param.put("truckTon", truckTon);
        param.put("truckArea", truckArea);
        // Plate, location area and location method are left out of the request when empty, while
        // type, length, tonnage and truck area are sent even as empty strings.
        if (!AppUtil.isEmpty(truckPlate))
            param.put("truckPlate", truckPlate);
        if (!AppUtil.isEmpty(locationArea))
            param.put("locArea", locationArea);
        if (!AppUtil.isEmpty(locationMethod))
            param.put("locMethod", locationMethod);
        param.put("pNum", String.valueOf(pageSize));
        param.put("pageNum", String.valueOf(pageNum));

        HttpUtil.sendAsyncSilent(getActivity(), "freight.onlineTruckList", param, new OnLineParkQueryCallback(this));
    }

    /**
     * 加载第一页数据并设置列表监听
     */
    public void initData() {
        // userId is read first because loadData puts it in the request.
        pageNum = 1;
        userId = UserInfoStore.getUserInfo(getActivity()).getUserId();
        loadData();
        // Listeners are attached right after the request is sent.
        listView.setOnItemClickListener(new OnLineParkItemClickListener(this));
        listView.setQueryPageListener(new OnLineParkLoadMoreListener(this));
        listView.setOnRefreshListener(new OnLineParkRefreshListener(this));
    }

    // 注册广播接收器
    public void registerSearchReceiver() {
        searchFilter.addAction("searchOS");
        getActivity().registerReceiver(searchReceiver, searchFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receiver and filter must exist before registerSearchReceiver uses them.
        searchReceiver = new OnLineParkSearchReceiver(this);
        searchFilter = new IntentFilter();
        registerSearchReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_online_park_source, container, false);
        listView = (RefreshListView) rootView.findViewById(R.id.lv_online_park_resource);
        initAdapter();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        if (searchReceiver != null)
            getActivity().unregisterReceiver(searchReceiver);
        super.onDestroy();
    }
}
