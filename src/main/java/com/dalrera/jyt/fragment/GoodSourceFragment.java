/*
 * Lists the user's own published cargo entries page by page and lets broadcasts filter the list.
 * An entry is deleted through a long-press popup and confirm dialog, or when the started detail
 * screen returns RESULT_OK. loadGoods sends the current filters and page to "freight.myCargoList",
 * and GoodSourceLoadCallback fills the adapter. The page, refresh and receiver helpers change the
 * filters or pageNum before calling loadGoods again. pageNum is static, so all instances share it
 * and several helper classes change it. onCreateView must find listView and build the adapter
 * before initData loads data and attaches listeners.
 */
package com.dalrera.jyt.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.OnLineGoodAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货运-货源
 */
public class GoodSourceFragment extends StatisticsFragment{

    private View rootView;

    /**
     * Static page counter. It is reset to 1 by initData, pull-to-refresh and broadcasts,
     * incremented by paging, and decremented by the load callback when the server returns result
     * "2".
     */
    public static int pageNum = 1;
    /**
     * Page size, sent as "pNum". The load callback turns paging off when a page comes back shorter
     * than this.
     */
    int pageSize = 10;

    /**
     * Request code passed to startActivityForResult by the item click listener.
     */
    static int requestCode = 11;

    /**
     * 删除货源
     * @param position
     */
    final void deleteGood(int position) {
        // Sends userid and the record's gid. On success the callback removes the row at the same
        // position.
        Map<String, String> s = new HashMap<String, String>();
        s.put("userid", userId);
        s.put("gid", MapValueUtil.getString(adapter.getRecord(position), "gid"));
        HttpUtil.sendAsyncSilent(getActivity(),
                "freight.delMyPubCargo", s, new GoodSourceDeleteCallback(this, position));
    }

    /**
     * Holds the most recently shown popup. The touch listener, the popup click listener and the
     * delete callback all dismiss it through this field.
     */
    PopupWindow popupWindow;
    RefreshListView listView;

    private String userId;

    /**
     * Filter values sent by loadGoods. They stay as empty strings until a broadcast supplies
     * values.
     */
    String source = "", dest = "", goodName = "", goodSize = "", truckLength = "", truckType = "";
    String searchKey = "";

    private IntentFilter filter;
    private BroadcastReceiver receiver;

    OnLineGoodAdapter adapter;

    /**
     * Starts with an empty list. Rows arrive later through appendItems in the load callback.
     */
    private void initAdapter() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        adapter = new OnLineGoodAdapter(getActivity(),
                R.layout.fragment_online_good_sourse_item, list);
        listView.enablePaged();
        listView.setAdapter(adapter);
    }

    private void initData() {
        // Paging restarts from the first page each time the view is built.
        pageNum = 1;
        userId = UserInfoStore.getUserInfo(getActivity()).getUserId();

        loadGoods();
        listView.setOnItemClickListener(new GoodSourceItemClickListener(this));

        listView.setOnItemLongClickListener(new GoodSourceItemLongClickListener(this));

        listView.setQueryPageListener(new GoodSourcePageListener(this));

        listView.setOnRefreshListener(new GoodSourceRefreshListener(this));
    }

    /**
     * 加载货源订单
     */
    public void loadGoods() {
        Map<String, String> s = new HashMap<String, String>();
        s.put("userid", userId);
        s.put("source", source);
        s.put("dest", dest);
        s.put("gType", goodName);
        s.put("gSize", goodSize);
        s.put("truckLength", truckLength);
        s.put("truckType", truckType);
        s.put("searchKey", searchKey);
        // "pNum" carries the page size and "pageNum" the page index. For example, the third page
        // sends pNum=10 and pageNum=3.
        s.put("pNum", String.valueOf(pageSize));
        s.put("pageNum", String.valueOf(pageNum));
        HttpUtil.sendAsyncSilent(getActivity(),
                "freight.myCargoList", s, new GoodSourceLoadCallback(this));
    }

    /**
     * 货源操作弹出框
     *
     * @param pos
     */
    public void showPopupMenu(final int pos) {
        final View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.car_sourse_my_car_popup_menu, null, true);
        // Full-screen, focusable popup. The background drawable is set so the window reacts to
        // outside touches and the back key.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView title = (TextView) view.findViewById(R.id.car_sourse_pop_title);
        TextView delete = (TextView) view.findViewById(R.id.car_sourse_pop_delete);
        RelativeLayout operate = (RelativeLayout) view.findViewById(R.id.popup_rl_operate);
        title.setText(getResources().getString(R.string.good_sourse_operate));
        delete.setText(getResources().getString(R.string.good_sourse_delete));
        // The click listener keeps pos, so the later confirm dialog deletes the row that was
        // long-pressed.
        operate.setOnClickListener(new GoodSourcePopupClickListener(this, pos));

        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            if (view != null) {
                // Any touch on the popup's root view dismisses it.
                view.setOnTouchListener(new GoodSourceTouchDismissListener(this));
            }
            popupWindow.update();
        }
    }

    public void registerSearchReceiver(){
        // The filter object is shared, so the second registration below matches both actions.
        filter.addAction("searchMyGS");
        getActivity().registerReceiver(receiver, filter);
    }

    public void registerRefreshReceiver(){
        // Registers the same receiver again with the shared filter, which now holds both
        // "searchMyGS" and "referchMyGS".
        filter.addAction("referchMyGS");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the returned extras must hold the adapter position, and that entry is
        // deleted at once. requestCode is not checked.
        if(resultCode == Activity.RESULT_OK){
            Bundle extras = data.getExtras();
            int position = extras.getInt("position");
            deleteGood(position);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver and filter must exist before the register methods run, because both methods
        // use them.
        receiver = new GoodSourceReceiver(this);
        filter = new IntentFilter();
        registerSearchReceiver();
        registerRefreshReceiver();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_good_source, container, false);
        listView = (RefreshListView) rootView
                .findViewById(R.id.lv_my_good_source);
        // The adapter must exist before initData runs, because the callback of loadGoods writes
        // into it.
        initAdapter();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreate registered.
        if(receiver != null) getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

}
