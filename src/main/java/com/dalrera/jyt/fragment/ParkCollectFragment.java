/*
 * Shows the user's collected parks and logistics companies in a list and lets them open or
 * un-collect an entry. park() posts the user id and area code to the collect list endpoint and, on
 * success, fills a fresh list and calls init() to build the adapter and click handlers, so init()
 * relies on view and list already being set. A tap opens the park or company page according to the
 * entry's TYPE. A long tap shows a popup whose cancel button posts an un-collect request and drops
 * the row locally. A broadcast with action COLLECT_PC, registered in onCreate and removed in
 * onDestroy, reloads the list through park().
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.CompanyPageInfoActivity;
import com.dalrera.jyt.activity.ParkInfoActivity;
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.adapter.DataBindListener;
import com.dalrera.jyt.base.BaseFragment;
import com.dalrera.jyt.http.DefaultHttpRequest;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.utils.MapUtils;
import com.dalrera.jyt.view.RefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已收藏页面
 */
public class ParkCollectFragment extends BaseFragment {

    /**
     * Broadcast action this fragment listens for; receiving it reloads the collected list.
     */
    public static final String COLLECT_PC = "searchPC";
    private BaseListAdapter adapter;
    private RefreshListView listView;
    private String userId;
    /**
     * Area filter sent with the list request; it stays null until seek() sets it.
     */
    private String areaCode;
    /**
     * Rows from the server, one map per collected entry; park() replaces it with a new list on
     * each load, and the un-collect callbacks remove from it by index.
     */
    private List<Map<String, String>> list;
    /**
     * Holds the most recent long-press popup so the un-collect callbacks can dismiss it after
     * their request returns.
     */
    private PopupWindow popupWindow;
    private View view;

    /**
     * The layout is inflated before park() is called because park()'s callback ends in init(),
     * which looks up the list view inside view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.park, container, false);
        userId = UserService.getUser(getActivity()).getUserId();
        park();

        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        // getActivity() can be used here because onCreate runs only after the fragment has been
        // attached to its activity.
        registerBoradcast();
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from park()'s success callback on every load, so a new adapter and new listeners
     * replace the previous ones each time the list is reloaded.
     */
    private void init() {
        listView = (RefreshListView) view.findViewById(R.id.list_park);
        adapter = new BaseListAdapter(getActivity(), R.layout.listview_item, list,
                new DataBindListener() {

                    public void bind(View view, Map<String, String> map) {
                        TextView itemcaption = (TextView) view.findViewById(R.id.item_caption);
                        TextView itemdetails = (TextView) view.findViewById(R.id.item_details);
                        TextView itemrelation = (TextView) view.findViewById(R.id.item_relation);
                        itemcaption.setText(MapUtils.getString(map, "PNAME"));
                        itemdetails.setText(MapUtils.getString(map, "ADDR"));
                        itemrelation.setText(MapUtils.getString(map, "TEL"));
                    }
                });
        listView.setAdapter(adapter);
        // Only sets the empty text when the list has no empty view yet, so repeated init() calls
        // do not set it again.
        if (listView.getEmptyView() == null) {
            listView.setEmptyViewText("未找到相关园区");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The list view wraps the adapter in a HeaderViewListAdapter, so positions count
                // the header row and arg2 - 1 is the index in the wrapped adapter; a tap on the
                // third data row, arg2 3, reads item 2.
                HeaderViewListAdapter ha = (HeaderViewListAdapter) arg0.getAdapter();
                Map<String, String> item = ((BaseListAdapter) ha.getWrappedAdapter()).getItem(arg2 - 1);
                // 转int
                String type = new BigDecimal(MapUtils.getInt(item, "TYPE")).setScale(0, BigDecimal.ROUND_DOWN).toString();
                // TYPE has been rounded down to a whole number as text, so a numeric 4 gives "4"
                // and opens the park page with pid, while 5 gives "5" and opens the company page
                // with the same PID under the key cpid; any other type does nothing.
                if ("4".equals(type)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ParkInfoActivity.class);
                    intent.putExtra("pid", MapUtils.getString(item, "PID"));
                    startActivity(intent);
                } else if ("5".equals(type)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CompanyPageInfoActivity.class);
                    intent.putExtra("cpid", MapUtils.getString(item, "PID"));
                    startActivity(intent);
                }
            }
        });
        // Returning true consumes the long press, so the normal item click does not also fire for
        // this touch.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                showPopup(position);
                return true;
            }
        });
    }

    /**
     * 弹出菜单
     */
    public void showPopup(final int position) {
        // Each call builds a new popup from its layout and stores it in popupWindow, replacing the
        // reference to any earlier one.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View mView = inflater.inflate(R.layout.collection_park_popup_menu, null, true);
        // -1 for width and height equals MATCH_PARENT, so the popup covers the screen, and true
        // makes it focusable.
        popupWindow = new PopupWindow(mView, -1, -1, true);
        // An explicit background is set so the popup can be closed by outside touches and the back
        // key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView tv = (TextView) mView.findViewById(R.id.car_sourse_collect_cancel);
        // 判断是否已经打开
        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
            // 触摸时关闭弹窗
            if (mView != null) {
                // Any touch that reaches the popup's root view dismisses it; returning false
                // leaves the event unconsumed.
                mView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        popupWindow.dismiss();
                        return false;
                    }
                });
            }
            popupWindow.update();
        }
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // position is the list-view position including the header row, so position - 1
                // indexes list, and that same index is passed on so the callback removes the
                // matching row.
                String pid = list.get(position - 1).get("PID");
                double type = MapUtils.getDouble(list.get(position - 1), "TYPE");
                // TYPE is read as a double here, so 4.0 selects the park request and 5.0 the
                // company request; any other value sends nothing.
                if (type == 4) {
                    unCollectPark(pid, position - 1);
                } else if (type == 5) {
                    unCollectcompany(pid, position - 1);
                }
            }
        });
    }

    /**
     * 显示当前城市园区
     */
    public void seek(String code) {
        // The code stays in areaCode, so later reloads triggered by the broadcast use the same
        // area.
        areaCode = code;
        park();
    }

    /**
     * 取消收藏园区
     */
    private void unCollectPark(String pid, final int position) {
        // Request body is the user id plus the park id under pid; the company variant sends the id
        // under cpid instead.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", userId);
        map.put("pid", pid);
        DefaultHttpRequest.defaultReqestNoProgress(getActivity(), "/freight/unCollectPark", map, new ICallBack() {

            public void execute(HttpResult result) {
                // A result of "1" means success: the row at position is removed from list and the
                // adapter redrawn; on failure the server's info text is shown, and the popup is
                // dismissed in both cases.
                if ("1".equals(result.getResult())) {
                    Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_LONG).show();
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                    popupWindow.dismiss();

                } else {
                    Toast.makeText(getActivity(), result.getInfo(), Toast.LENGTH_LONG).show();
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 取消收藏物流公司
     */
    private void unCollectcompany(String pid, final int position) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", userId);
        map.put("cpid", pid);
        DefaultHttpRequest.defaultReqestNoProgress(getActivity(), "/freight/unCollectCompany", map, new ICallBack() {

            public void execute(HttpResult result) {
                // Same result handling as unCollectPark, but for the company endpoint.
                if ("1".equals(result.getResult())) {
                    Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_LONG).show();
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                    popupWindow.dismiss();

                } else {
                    Toast.makeText(getActivity(), result.getInfo(), Toast.LENGTH_LONG).show();
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 获取已关注物流园区页面
     */
    private void park() {
        // A new list is made before the request, so init() later binds the adapter to this list
        // rather than the previous one.
        this.list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", userId);
        // Only the user and area filters carry values; the city, name, number and page fields go
        // as empty strings.
        map.put("lCity", "");
        map.put("areaCode", areaCode);
        map.put("pName", "");
        map.put("pNum", "");
        map.put("pageNum", "");
        DefaultHttpRequest.defaultReqestNoProgress(getActivity(), "/freight/collectParkList", map, new ICallBack() {

            public void execute(HttpResult result) {
                if ("1".equals(result.getResult())) {
                    if (result.getRsObj() != null) {
                        // A null rsObj leaves list empty, but init() still runs and binds the
                        // empty list.
                        list.addAll((List<Map<String, String>>) result.getRsObj());
                    }
                    init();
                } else {
                    Toast.makeText(getActivity(), result.getInfo(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // 收藏广播
    public void registerBoradcast() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(COLLECT_PC);
        getActivity().registerReceiver(broadcastReceiver, filter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Only the COLLECT_PC action triggers a reload, and park() refetches with the current
            // areaCode.
            if (arg1.getAction().equals(COLLECT_PC)) {
                park();
            }
        }
    };

    /**
     * 移除广播
     */
    public void onDestroy() {
        // Undoes the registration made in onCreate so the activity no longer delivers COLLECT_PC
        // to this fragment.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

}
