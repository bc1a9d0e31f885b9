/*
 * Lists the car sources the user has collected and lets a long press remove one. loadCollectList
 * fetches the list from the server, and CarSourceListCallback fills it into dataList, the same
 * list object the adapter holds. A long press opens a popup whose operate row calls cancelCollect,
 * and CarSourceCollectCancelCallback then removes that row. A CollectCsReceiver is registered for
 * the "collectCS" action in onCreate and unregistered in onDestroy.
 */
package com.dalrera.jyt.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BackhaulCSAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏车源
 */
public class CarSourceCollectFragment extends StatisticsFragment {

    private View rootView;
    RefreshListView listView;
    /**
     * The adapter holds this list object, so callbacks must change it in place and must not
     * replace it.
     */
    List<Map<String, Object>> dataList;
    BackhaulCSAdapter adapter;
    String userId;
    PopupWindow popupWindow;
    /**
     * Created with the fragment, so the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver collectReceiver = new CollectCsReceiver(this);

    /**
     * Must run before initListeners, because the load callback writes into dataList and notifies
     * adapter.
     */
    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new BackhaulCSAdapter(getActivity(), R.layout.fragment_car_sourse_item, dataList);
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        com.dalrera.jyt.pojo.UserInfo userInfo = com.dalrera.jyt.store.UserInfoStore.getUserInfo(getActivity());
        // userId must be set before loadCollectList, which sends it as the userid parameter.
        userId = userInfo.getUserId();
        loadCollectList();
        listView.setOnItemClickListener(new CarSourceCollectItemClickListener(this));
        listView.setOnItemLongClickListener(new CarSourceItemLongClickListener(this));
    }

    /**
     * Fetches the collected list; CarSourceListCallback replaces the contents of dataList with the
     * reply.
     */
    final void loadCollectList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        HttpUtil.sendAsyncSilent(getActivity(), "freight.collectTruckSourceList", paramsMap,
                new CarSourceListCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerCollectReceiver calls getActivity(), which needs the fragment to be attached
        // already; this is the case by the time onCreate runs.
        registerCollectReceiver();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_car_sourse, container, false);
        listView = (RefreshListView) rootView.findViewById(R.id.bh_car_sourse_lv_car);
        // 初始化adapter
        initAdapter();
        // 监听器
        initListeners();
        return rootView;
    }


    @Override
    public void onDestroy() {
        if (collectReceiver != null) {
            // Unregisters from the same activity that registerCollectReceiver used.
            getActivity().unregisterReceiver(collectReceiver);
        }
        super.onDestroy();
    }


    public void registerCollectReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("collectCS");
        getActivity().registerReceiver(collectReceiver, intentFilter);
    }

    /**
     * position indexes dataList directly, because the long-click listener has already shifted the
     * list position down by one. The item's "YL_ID" value is sent as ylid.
     */
    public void cancelCollect(final int position) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("ylid", MapValueUtil.getString(dataList.get(position), "YL_ID"));
        HttpUtil.sendAsyncSilent(getActivity(), "freight.unCollectTruckSource", paramsMap,
                new CarSourceCollectCancelCallback(this, position));
    }

    /**
     * Builds a new full-screen, focusable popup on each call and stores it in popupWindow, which
     * both the touch listener and the cancel callback dismiss.
     */
    public void showPopupMenu(final int position) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.car_sourse_my_car_popup_menu, null, true);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView cancelCollect = (TextView)contentView.findViewById(R.id.car_sourse_pop_delete);
        TextView title = (TextView)contentView.findViewById(R.id.car_sourse_pop_title);
        RelativeLayout rlOperate = (RelativeLayout) contentView.findViewById(R.id.popup_rl_operate);
        cancelCollect.setText(getResources().getString(R.string.car_cancel_collect));
        title.setText(getResources().getString(R.string.collect_carsourse_operate));

        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            if (contentView != null)
                // 点击空白处时，隐藏掉pop窗口
                contentView.setOnTouchListener(new CarSourceCollectPopupTouchListener(this));
            popupWindow.update();
        }

        // The listener keeps the position, so the later cancel targets the item that was
        // long-pressed.
        rlOperate.setOnClickListener(new CollectMenuClickListener(this, position));
    }

}
