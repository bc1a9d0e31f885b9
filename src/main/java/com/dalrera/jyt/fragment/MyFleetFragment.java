/*
 * Shows the user's fleet team list, filtered by team name, member name and phone, and removes a
 * member through a long-press popup and confirm dialog. loadTeams sends the current filters to
 * "freight.myTeams", and MyFleetLoadCallback replaces the whole adapter content, so there is no
 * page counter. MyFleetReceiver sets the filter fields on a search broadcast, and pull-to-refresh
 * clears them before reloading. onCreateView must find listView and build the adapter before
 * initData loads data and wires listeners.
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
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.MyFleetAdapter;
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
 * 货运-我的车队
 */
public class MyFleetFragment extends StatisticsFragment {

    private View rootView;
    /**
     * Holds the team rows. The load callback replaces them all, and the delete callback removes
     * single rows.
     */
    MyFleetAdapter adapter;
    RefreshListView listView;
    /**
     * Most recently shown popup, dismissed by the touch listener, the popup click listener and the
     * delete callback.
     */
    PopupWindow popupWindow;

    private String userId;

    /**
     * Filters sent on each load. They are empty strings until a search broadcast sets them.
     */
    String teamName = "", userName = "", userTel = "";

    private IntentFilter filter;
    private BroadcastReceiver receiver;

    /**
     * 删除车队成员
     * @param position
     */
    final void deleteMember(int position) {
        Map<String, String> s = new HashMap<String, String>();
        s.put("userid", userId);
        // Sends the record's "ID" value as the id parameter. position is the adapter index stored
        // by the popup listener.
        s.put("id", MapValueUtil.getString(adapter.getItemMap(position), "ID"));
        HttpUtil.sendAsyncSilent(getActivity(),
                "freight.removeTeamMember", s, new MyFleetDeleteCallback(this, position));

    }

    private void initAdapter() {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        adapter = new MyFleetAdapter(getActivity(),
                R.layout.fragment_myfleet_item, l);
        // Paging is turned on, but the page listener only reruns the same full query.
        listView.enablePaged();
        listView.setAdapter(adapter);
    }

    public void initData() {
        userId = UserInfoStore.getUserInfo(getActivity()).getUserId();

        // userId must be read before loadTeams, which sends it.
        loadTeams();
        listView.setOnItemClickListener(new MyFleetItemClickListener(this));
        listView.setQueryPageListener(new MyFleetPageListener(this));
        listView.setOnRefreshListener(new MyFleetRefreshListener(this));

        listView.setOnItemLongClickListener(new MyFleetItemLongClickListener(this));
    }

    /**
     * 车队操作popupwindow
     *
     * @param pos
     */
    public void showPopupMenu(final int pos) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.car_sourse_my_car_popup_menu, null, true);
        TextView title = (TextView) view.findViewById(R.id.car_sourse_pop_title);
        TextView delete = (TextView) view.findViewById(R.id.car_sourse_pop_delete);
        RelativeLayout operate = (RelativeLayout) view.findViewById(R.id.popup_rl_operate);
        title.setText(R.string.del_mysleet_team_operate);
        delete.setText(R.string.del_mysleet_team_delete);
        //设置窗口显示的大小
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        //设置为透明背景的窗口
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The listener keeps pos, so the confirm dialog removes the member that was long-pressed.
        operate.setOnClickListener(new MyFleetPopupClickListener(this, pos));

        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            if (view != null) {
                // Any touch on the popup's root view closes it.
                view.setOnTouchListener(new PopupTouchDismissListener(this));
            }
            popupWindow.update();
        }
    }

    /**
     * 查询车队
     */
    public void loadTeams() {
        Map<String, String> s = new HashMap<String, String>();
        s.put("userid", userId);
        s.put("teamName", teamName);
        s.put("userName", userName);
        s.put("userTel", userTel);
        HttpUtil.sendAsyncSilent(getActivity(),
                "freight.myTeams", s, new MyFleetLoadCallback(this));

    }

    public void registerFleetReceiver() {
        // One receiver serves both actions, and MyFleetReceiver tells them apart by action name.
        filter.addAction("myFleet");
        filter.addAction("myFleetSearch");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化获得车队搜索信息的广播接收者和过滤器
        receiver = new MyFleetReceiver(this);
        filter = new IntentFilter();
        // The receiver and filter are created just above, because registering uses both.
        registerFleetReceiver();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_myfleet, container, false);
        listView = (RefreshListView) rootView
                .findViewById(R.id.list_myfleet);
        // The adapter must exist before initData runs, because the load callback fills it.
        initAdapter();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreate registered.
        if (receiver != null) getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

}
