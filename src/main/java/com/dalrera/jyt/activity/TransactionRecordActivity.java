/*
 * Shows a paged list of wallet transactions fetched from the server ten at a time, skipping rows
 * whose amount is "0". Pull-to-refresh resets to page 1 and clears the adapter, and reaching the
 * end requests the next page. Each response appends its non-zero rows to listmap_effective, the
 * list handed to the adapter. A timer checks connectivity every second and posts to a handler that
 * switches between the list or empty view and a no-network panel; onDestroy cancels the timer.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.TransactionRecordAdapter;
import com.dalrera.jyt.base.BaseActivity;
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

public class TransactionRecordActivity extends BaseActivity {
    private RefreshListView listView;
    private List<Map<String, String>> listmap;
    private TransactionRecordAdapter adapter;
    private View v_empty;
    private LinearLayout ll_empty;
    /**
     * Passed to the adapter in init; every loaded page appends its kept rows here, and the empty
     * view is judged by its size.
     */
    private List<Map<String, String>> listmap_effective = new ArrayList<>();
    /**
     * 1-based page sent as "page"; refresh sets it to 1 and each load-more adds 1 before the
     * request.
     */
    private int pageIndex = 1;//默认加载第一页数据
    private LinearLayout ll_normal;
    private LinearLayout ll_is_net_can_use;


    private boolean isNetCanUse;
    private Timer timer;
    /**
     * Created during construction on the main thread, so handleMessage can update views there.
     * what 0 means network available, 1 means none.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    listView.setVisibility(View.VISIBLE);
                    // With a network, the empty panel shows only when no non-zero rows have been
                    // loaded so far.
                    ll_empty.setVisibility(listmap_effective.size() == 0 ? View.VISIBLE : View.GONE);
                    ll_normal.setVisibility(View.VISIBLE);
                    ll_is_net_can_use.setVisibility(View.GONE);
                    break;
                case 1:
                    // Without a network, the list hides and the empty container shows the offline
                    // panel in place of the normal empty text.
                    listView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    ll_normal.setVisibility(View.GONE);
                    ll_is_net_can_use.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_record);
        init();
        createTimer();
        getTransactionRecord();
    }

    private void createTimer() {
        // Reuses an existing timer, so a repeat call adds another task rather than another thread.
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's background thread, so it touches no views and hands the
                // result to the handler instead.
                isNetCanUse = AppUtil.isNetworkConnected(TransactionRecordActivity.this);
                Message message = new Message();
                if (isNetCanUse) {
                    message.what = 0;
                } else {
                    message.what = 1;
                }
                handlers.sendMessage(message);
            }
        };
        // The first check runs at once, then every second until onDestroy cancels the timer.
        timer.schedule(timerTask, 0, 1000);//无延时，每隔1000ms执行一次task
    }

    private void init() {
        tvTitle.setText("交易记录");
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        // One inflated view holds both the normal empty panel and the offline panel, and it is
        // placed inside ll_empty.
        v_empty = LayoutInflater.from(this).inflate(R.layout.empty_list_view, null);
        ll_normal = (LinearLayout) v_empty.findViewById(R.id.ll_normal);
        ll_is_net_can_use = (LinearLayout) v_empty.findViewById(R.id.ll_is_net_can_use);
        TextView tv_empty_text = (TextView) v_empty.findViewById(R.id.tv_empty_text);
        TextView reload = (TextView) v_empty.findViewById(R.id.reload);
        tv_empty_text.setText("您还没有交易记录哦");
        ll_empty.addView(v_empty);

        ImageView empty_img = (ImageView) v_empty.findViewById(R.id.empty_img);

        empty_img.setBackgroundResource(R.mipmap.empty_icon_message);
        // Tapping the empty image repeats the request for the current pageIndex.
        empty_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTransactionRecord();
            }
        });
        //无网络情况
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the empty container before retrying; the next timer tick sets its
                // visibility again within a second.
                ll_empty.setVisibility(View.GONE);
                getTransactionRecord();
            }
        });
        listView = (RefreshListView) findViewById(R.id.listview);
        adapter = new TransactionRecordAdapter(TransactionRecordActivity.this, listmap_effective);
        listView.setAdapter(adapter);
        listView.enablePaged();
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1; //下拉刷新，重置为1
                // Ends the header refresh state at once instead of waiting for the response.
                if (listView.getState() == RefreshListView.REFRESHING) {
                    listView.onRefreshComplete();
                }
                if (adapter != null) {
                    //清空listview适配器数据，如果不进行清空那么新数据就会被添加到原来数据的后面
                    adapter.clear();
                    // adapter is set in init, so after init this request is always made.
                    getTransactionRecord();
                }
            }
        });

        //查询更多数据
        listView.setQueryPageListener(new OnQueryPageListener() {
            @Override
            public void onQueryPage() {
                if (listView.getState() == RefreshListView.REFRESHING) {
                    listView.onRefreshComplete();
                }
                pageIndex = pageIndex + 1;//页数+1
                getTransactionRecord();
            }
        });
    }


    private void getTransactionRecord() {
        HashMap<String, String> map = new HashMap<>();
        // Each request sends the user's token, the current page and a fixed page size of 10.
        map.put("token", UserService.getUser(this).getToken());
        map.put("page", "" + pageIndex);
        map.put("page_num", "10");
        DefaultHttpUtils.executePostByStream(TransactionRecordActivity.this, "yunba.shipper.v1.wallet.transactions.list.get", map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                if (result != null) {
                    if ("1".equals(result.getResult())) {
                        listmap = (List<Map<String, String>>) result.getRsObj();
                        // Zero-amount rows are dropped; for example, a page of 10 rows with 3 of
                        // amount "0" adds 7.
                        for (Map<String, String> map : listmap) {
                            if (!MapValueUtil.getString(map, "amount").equals("0")) {
                                listmap_effective.add(map);
                            }
                        }
                        // The end-of-list footer is hidden only when a later page brought rows. It
                        // shows on page 1, and whenever a page comes back empty, e.g. page 3 with
                        // 0 rows.
                        if (listmap.size() > 0 && pageIndex > 1) {
                            adapter.setIsfoot(false);
                        } else {
                            adapter.setIsfoot(true);  //在最后一页显示掉底提示
                        }
                        adapter.notifyDataSetChanged();
                        // Uses the accumulated kept rows, so a page made up only of zero-amount
                        // rows does not bring the empty view back when earlier rows exist.
                        ll_empty.setVisibility(listmap_effective.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        // A result other than "1" shows the server's info text; a null result
                        // shows a connection-error toast.
                        AppUtil.showToast(TransactionRecordActivity.this, result.getInfo());
                    }
                } else {
                    AppUtil.showToast(TransactionRecordActivity.this, "连接异常");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the polling, so no more messages reach the handler after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
