/*
 * Shows a paged, pull-to-refresh list of parks fetched ten at a time, filtered either by area code
 * or by a search key. requestData() posts the current userId, areaCode, searchKey, page size and
 * page number. RefreshCallBack replaces the whole list and rebuilds the view through init(), while
 * QueryCallBack appends the next page. seek(), searchPark() and pull-to-refresh each reset pagenum
 * to 1 and clear filters before requesting, and reaching the end of the list raises pagenum for
 * the next page.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.ParkInfoActivity;
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.adapter.DataBindListener;
import com.dalrera.jyt.base.BaseFragment;
import com.dalrera.jyt.http.DefaultHttpRequest;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.utils.MapUtils;
import com.dalrera.jyt.utils.Utils;
import com.dalrera.jyt.view.RefreshListView;
import com.dalrera.jyt.view.OnRefreshListener;
import com.dalrera.jyt.view.OnQueryPageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流园区页面
 */
public class ParkFragment extends BaseFragment {

    private BaseListAdapter adapter;
    private RefreshListView listView;
    private String userId;
    private String areaCode;
    private List<Map<String, String>> list;
    private View view;

    /**
     * Page size sent as pNum; a page with fewer rows than this is taken as the last one.
     */
    private int pnum = 10;
    /**
     * 1-based page number sent as pageNum.
     */
    private int pagenum = 1;
    /**
     * Name filter sent as pName; empty when browsing by area.
     */
    private String searchKey = "";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is created before the first request so init() has a list to bind even when the
        // first response carries no rows.
        list = new ArrayList<Map<String, String>>();
        view = inflater.inflate(R.layout.park, container, false);
        userId = UserService.getUser(getActivity()).getUserId();
        requestData(new RefreshCallBack());
        return view;
    }

    /**
     * Runs after every successful refresh, building a new adapter over the current list and
     * setting its listeners again.
     */
    private void init() {
        listView = (RefreshListView) view.findViewById(R.id.list_park);
        listView.enablePaged();
        adapter = new BaseListAdapter(getActivity(), R.layout.listview_item, list, new DataBindListener() {

            public void bind(View view, Map<String, String> map) {
                TextView itemcaption = (TextView) view.findViewById(R.id.item_caption);
                TextView itemdetails = (TextView) view.findViewById(R.id.item_details);
                TextView itemrelation = (TextView) view.findViewById(R.id.item_relation);
                TextView itemFreePark = (TextView) view.findViewById(R.id.item_freepark);

                itemcaption.setText(MapUtils.getString(map, "PNAME"));
                itemdetails.setText(MapUtils.getString(map, "ADDR"));
                itemrelation.setText(MapUtils.getString(map, "TEL"));

                String isFree = MapUtils.getString(map, "ISFREE");
                Log.d("是否免费停车",isFree);
                // The free-parking label shows only when ISFREE is "1"; a value Utils.isNull
                // reports as empty, or any other value, hides it.
                if (Utils.isNull(isFree)) {
                    itemFreePark.setVisibility(View.GONE);
                } else if (isFree.equals("1")) {
                    itemFreePark.setVisibility(View.VISIBLE);
                } else {
                    itemFreePark.setVisibility(View.GONE);
                }
            }
        });
        listView.setAdapter(adapter);

        // A first page smaller than pnum means there are no more pages: 7 rows with pnum 10
        // disables paging, while exactly 10 keeps it on.
        if (list.size() < pnum) {
            listView.disablePaged();
        } else {
            listView.enablePaged();
        }

        // Ends the pull-to-refresh state when this rebuild came from a pull.
        if (listView.getState() == RefreshListView.REFRESHING) {
            listView.onRefreshComplete();
        }

        if (listView.getEmptyView() == null) {
            listView.setEmptyViewText("未找到相关园区");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                HeaderViewListAdapter ha = (HeaderViewListAdapter) arg0.getAdapter();
                // The header row shifts positions by one, so arg2 - 1 is the index in the wrapped
                // adapter.
                Map<String, String> item = ((BaseListAdapter) ha.getWrappedAdapter()).getItem(arg2 - 1);
                Intent intent = new Intent();
                intent.setClass(getActivity(), ParkInfoActivity.class);
                intent.putExtra("pid", MapUtils.getString(item, "PID"));
                startActivity(intent);
            }
        });

        listView.setQueryPageListener(new OnQueryPageListener() {

            public void onQueryPage() {
                // The page number is raised before the request so requestData() sends the next
                // page.
                pagenum++;
                requestData(new QueryCallBack());
            }
        });

        listView.setOnRefreshListener(new OnRefreshListener() {

            public void onRefresh() {
                // Pull-to-refresh drops both the search key and the area code, returning to the
                // unfiltered first page.
                pagenum = 1;
                searchKey = "";
                areaCode = "";
                requestData(new RefreshCallBack());
            }
        });
    }

    /**
     * 显示当前城市园区
     */
    public void seek(String code) {
        // Skipped while the fragment is not attached, since the request is given getActivity().
        if (isAdded()) {
            areaCode = code;
            pagenum = 1;
            searchKey = "";
            requestData(new RefreshCallBack());
        }
    }

    private void requestData(ICallBack callBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", userId);
        map.put("lCity", "");
        // areaCode is null until seek() sets it, and empty after a search or a pull-to-refresh.
        map.put("areaCode", areaCode);
        map.put("pName", searchKey);
        map.put("pNum", String.valueOf(pnum));
        map.put("pageNum", String.valueOf(pagenum));
        DefaultHttpRequest.defaultReqestNoProgress(getActivity(), "/freight/getParkSourseList", map, callBack);

    }

    // 搜索园区
    public void searchPark(String result) {
        // Searching clears the area filter, so name search and area filtering are never combined;
        // seek followed by searchPark sends only the key.
        searchKey = result;
        pagenum = 1;
        areaCode = "";
        requestData(new RefreshCallBack());
    }

    private class QueryCallBack implements ICallBack {

        public void execute(HttpResult result) {
            if ("1".equals(result.getResult())) {
                List<Map<String, String>> lists = (List<Map<String, String>>) result.getRsObj();
                // An empty or null next page means the end was reached, so paging is turned off
                // and the list is left as it is.
                if (lists == null || lists.size() == 0) {
                    listView.disablePaged();
                } else {
                    list.addAll(lists);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Undoes the increment made in onQueryPage so a later attempt asks for the same
                // page again.
                pagenum--;
                // The fragment may have been detached while the request ran, so the toast is shown
                // only when an activity is present.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), result.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    private class RefreshCallBack implements ICallBack {

        public void execute(HttpResult result) {
            if ("1".equals(result.getResult())) {
                if (result.getRsObj() != null) {
                    // The response list replaces list rather than being appended; a null rsObj
                    // keeps the previous rows, and init() rebuilds the view either way.
                    list = (List<Map<String, String>>) result.getRsObj();
                }
                init();
            } else {
                // On failure only the refresh state is ended; list and the adapter keep their
                // previous content.
                if (listView != null && listView.getState() == RefreshListView.REFRESHING) {
                    listView.onRefreshComplete();
                }
                try {
                    // getActivity() can be null if the fragment was detached while the request
                    // ran; the resulting NullPointerException from Toast is caught and printed.
                    Toast.makeText(getActivity(), result.getInfo(), Toast.LENGTH_SHORT).show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
