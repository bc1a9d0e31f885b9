/*
 * Shows the signed-in user's cargo listings in a paged, pull-to-refresh list, keeping only rows
 * whose "is_over" value is "N". onCreateView registers a receiver for "refresh_my_goods"
 * broadcasts, builds the views, starts a one-second connectivity timer and sends the first
 * request. Every request goes through myGoodsHttp, which reads the shared pageIndex: refresh and
 * the broadcast reset it to 1, paging increments it, and the reload controls keep it. The timer
 * thread only posts a message, and the handler then switches between the list, the empty view and
 * the no-network view. onDestroyView unregisters the receiver and cancels the timer.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.MyGoodsAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RefreshListView;
import com.dalrera.jyt.view.OnRefreshListener;
import com.dalrera.jyt.view.OnQueryPageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyGoodsFragment extends StatisticsFragment{
    private RefreshListView listView;
    private MyGoodsAdapter adapter;
    /**
     * Raw rows of the latest successful page, finished ones included; each successful response
     * replaces it rather than adding to it.
     */
    private List<Map<String, String>> list;
    /**
     * Backs the adapter and accumulates unfinished rows across pages; it is cleared only when a
     * page-1 response arrives.
     */
    private List<Map<String, String>> list_effective;
    private Map<String, Object> listMap;
    /**
     * One-based page number sent as page_start. A failed request for a page above 1 steps it back,
     * so the same page is requested again next time.
     */
    private int pageIndex = 1;
    private LinearLayout ll_empty;
    private LinearLayout ll_normal;
    private LinearLayout ll_is_net_can_use;
    private Timer timer;
    /**
     * Written on the timer's background thread on each tick.
     */
    private boolean isNetCanUse;
    private View v_empty;
    private BroadcastReceiver broadcastReceiver_refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mygoods,container,false);
        // The activity holds this receiver until onDestroyView unregisters it.
        broadcastReceiver_refresh = new MBroadCastReceiver();
        IntentFilter filter_refresh = new IntentFilter("refresh_my_goods");
        getActivity().registerReceiver(broadcastReceiver_refresh, filter_refresh);
        init(view);

        // The first tick runs with no delay, so the network views are set right away.
        createTimer();
        myGoodsHttp();
        return view;
    }

    /**
     * Reuses an existing Timer, but each call schedules one more repeating task.
     */
    private void createTimer() {
        if (timer == null)
            timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                isNetCanUse = AppUtil.isNetworkConnected(getActivity());
                Message message = new Message();
                // what 0 means connected and 1 means offline, which matches the handler's two
                // cases.
                if (isNetCanUse)
                    message.what = 0;
                else
                    message.what = 1;
                // The views are not changed on this background thread; the handler applies the
                // change.
                handlers.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    private void init(View view) {
        listView = (RefreshListView) view.findViewById(R.id.mygoods_listview);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        /**
         * 如果数据为空 显示的空界面
         */
        v_empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_list_view,null);
        ll_normal = (LinearLayout)v_empty.findViewById(R.id.ll_normal);
        ll_is_net_can_use = (LinearLayout)v_empty.findViewById(R.id.ll_is_net_can_use);
        TextView tv_empty_text = (TextView) v_empty.findViewById(R.id.tv_empty_text);
        tv_empty_text.setText("您还没有发布过货源哦~");
        final TextView tv_empty_tip = (TextView) v_empty.findViewById(R.id.tv_empty_tip);
        final TextView reload = (TextView)v_empty.findViewById(R.id.reload);
        tv_empty_tip.setVisibility(View.VISIBLE);
        tv_empty_tip.setText("快去发货吧!");
        TextView go_to_deliver_good = (TextView)v_empty.findViewById(R.id.go_to_deliver_good);
        go_to_deliver_good.setVisibility(View.VISIBLE);
        // Only broadcasts the "deliver_good" action; this fragment does not handle it.
        go_to_deliver_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("deliver_good");
                getActivity().sendBroadcast(intent);
            }
        });
        ll_empty.addView(v_empty);
        final ImageView empty_img = (ImageView)v_empty.findViewById(R.id.empty_img);
        empty_img.setBackgroundResource(R.mipmap.empty_icon_goods);

        /**
         * 点击加载有网重新加载页面
         */
        empty_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_empty.setVisibility(View.GONE);
                myGoodsHttp();
            }
        });
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_empty.setVisibility(View.GONE);
                myGoodsHttp();
            }
        });
        list = new ArrayList<Map<String, String>>();
        list_effective = new ArrayList<Map<String, String>>();
        listView.enablePaged();
        // The adapter is bound to list_effective rather than list, so finished rows never reach it
        // and every change to it needs notifyDataSetChanged.
        adapter = new MyGoodsAdapter(getActivity(), list_effective);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If the list is refreshing, its pending refresh is closed before the new
                // request starts.
                if (listView.getState() == RefreshListView.REFRESHING) {
                    listView.onRefreshComplete();
                }
                pageIndex = 1; // 刷新时把pageIndex置为1
                ll_empty.setVisibility(View.GONE);
                myGoodsHttp();
            }
        });
        listView.setQueryPageListener(new OnQueryPageListener() {
            @Override
            public void onQueryPage() {
                if (listView.getState() == RefreshListView.REFRESHING) {
                    listView.onRefreshComplete();
                }
                // Incremented before the request. If the request fails, the callback decrements
                // it: after page 2 has loaded, scrolling sets it to 3, and a failure puts it back
                // to 2.
                pageIndex++;
                // 加载下一页
                myGoodsHttp();
            }
        });
    }

    /**
     * 我的货源列表的http请求
     */
    private void myGoodsHttp() {
        // Pages are fixed at 10 rows and identified by page_start.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserService.getUser(getActivity()).getToken());
        map.put("page_start", pageIndex + "");
        map.put("page_num", "10");
        DefaultHttpUtils.executePostByStream(super.getActivity(),
                "yunba.shipper.v1.cargos.list.get", map, new ICallBack() {
                    @Override
                    public void execute(HttpResult result) {
                        if (result != null) {
                            if ("1".equals(result.getResult())) {
                                // Assumes a successful body is a map whose "list" entry is a list
                                // of string maps.
                                listMap = (Map<String, Object>) result.getRsObj();
                                list = (List<Map<String, String>>) listMap
                                        .get("list");
                                // On page 1 the accumulated rows are discarded first; for later
                                // pages the rows are appended.
                                if (pageIndex == 1)
                                    list_effective.clear();
                                for (Map<String, String> map : list) {
                                    // A page whose rows are all finished adds nothing, so the list
                                    // can stay empty even though the server returned rows.
                                    if (MapValueUtil.getString(map,"is_over").equals("N"))
                                        list_effective.add(map);
                                }
                                adapter.notifyDataSetChanged();
                                if (list_effective.size() == 0)
                                    ll_empty.setVisibility(View.VISIBLE);
                                else {
                                    ll_empty.setVisibility(View.GONE);
                                }
                            } else {
                                // The check above 1 keeps pageIndex from ever dropping below 1
                                // after a failure.
                                if (pageIndex > 1)
                                    pageIndex--;
                                AppUtil.showToast(
                                        MyGoodsFragment.super.getActivity(),
                                        result.getInfo());
                            }
                        } else {
                            if (pageIndex > 1)
                                pageIndex--;
                            // A null result is treated as a connection failure and gets a fixed
                            // message instead of the server's info.
                            AppUtil.showToast(MyGoodsFragment.super.getActivity(), "连接异常");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (broadcastReceiver_refresh != null)
            getActivity().unregisterReceiver(broadcastReceiver_refresh);
        // Set to null so that if the view is created again, createTimer builds a new Timer instead
        // of scheduling on the cancelled one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs every second, so these visibility settings override the ones the response callback and
     * the reload click set until the next tick.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The empty container stays hidden whenever at least one unfinished row is
                    // loaded.
                    listView.setVisibility(View.VISIBLE);
                    // 如果list_effective列表为空的话,就要显示空界面
                    ll_empty.setVisibility(list_effective.size() == 0 ? View.VISIBLE : View.GONE);
                    ll_normal.setVisibility(View.VISIBLE);
                    ll_is_net_can_use.setVisibility(View.GONE);
                    break;
                case 1:
                    // While offline, a reload click hides ll_empty, but the next tick shows it
                    // again with the no-network layout.
                    listView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    ll_normal.setVisibility(View.GONE);
                    ll_is_net_can_use.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Listens for the "refresh_my_goods" action registered in onCreateView and ignores any other
     * action.
     */
    public class MBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads from the first page.
            if ("refresh_my_goods".equals(action)) {
                // 刷新我的货源列表
                pageIndex = 1;
                // Unlike pull-to-refresh, this does not hide the empty view first; the response
                // callback sets its visibility.
                myGoodsHttp();
            }
        }
    }
}
