/*
 * Shows the user's collected parks and companies in a RefreshListView and lets a long press remove
 * one. onCreate registers a broadcast receiver for the "searchPC" action, and onDestroy
 * unregisters it. onCreateView reads the user id and then requests the collected list through
 * HttpUtil. Listeners and callbacks in the same package use the package-private fields dataList,
 * adapter and popupWindow as shared state: the long-click listener opens the popup, the popup's
 * click listener picks unCollectPark or unCollectCompany from the row's TYPE, and
 * UnCollectResultCallback removes the row from dataList.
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
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectParkFragment extends StatisticsFragment {

    private View rootView;
    private RefreshListView listView;
    BaseListAdapter adapter;
    PopupWindow popupWindow;
    /**
     * The list handed to the adapter; loadCollectList replaces it with a new empty list, and
     * UnCollectResultCallback removes entries from it by zero-based index.
     */
    List<Map<String, String>> dataList; // 存放查询到的园区列表
    private String areaCode;
    /**
     * Built when the field is initialised, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver receiver = new SearchPcReceiver(this);
    private String userId;

    /**
     * 取消收藏园区
     */
    final void unCollectPark(String pid, final int position) {
        // Needs userId, which onCreateView sets; position is the zero-based dataList index from
        // PopupUnCollectClickListener, carried to the callback so it can remove that row.
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userId);
        param.put("pid", pid);

        HttpUtil.sendAsyncSilent(getActivity(), "freight.unCollectPark", param, new UnCollectResultCallback(this, position));
    }

    final void initListView() {
        listView = (RefreshListView) rootView.findViewById(R.id.list_park);
        // Each row is filled by CollectParkItemBinder from one map of dataList.
        adapter = new BaseListAdapter(getActivity(), R.layout.listview_item, dataList, new CollectParkItemBinder(this));
        listView.setAdapter(adapter);
        // The empty text is set only when no empty view is attached yet, so a second call keeps
        // the first one.
        if (listView.getEmptyView() == null) {
            listView.setEmptyViewText("未找到相关园区");
        }
        listView.setOnItemClickListener(new CollectParkItemClickListener(this));
        // 长按弹出menu取消收藏
        listView.setOnItemLongClickListener(new CollectParkItemLongClickListener(this));
    }

    /**
     * 取消收藏企业
     */
    final void unCollectCompany(String cpid, final int position) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userId);
        param.put("cpid", cpid);

        HttpUtil.sendAsyncSilent(getActivity(), "freight.unCollectCompany", param, new FavoriteCancelCallback(this, position));
    }

    // 查询收藏列表
    final void loadCollectList() {
        // A new list on each load, so rows from an earlier load are not carried over.
        dataList = new ArrayList<Map<String, String>>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("lCity", "");
        params.put("areaCode", areaCode);
        params.put("pName", "");
        params.put("pNum", "");
        params.put("pageNum", "");

        HttpUtil.sendAsyncSilent(getActivity(), "freight.collectParkList", params, new FavoritesLoadCallback(this));
    }

    public void registerSearchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("searchPC");
        // Registered on the host activity, so getActivity() must be non-null here; onDestroy
        // unregisters it from the same activity.
        getActivity().registerReceiver(receiver, filter);
    }

    public void showOperatePopup(final int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.car_sourse_my_car_popup_menu, null, true);
        // Full screen and focusable; the background drawable lets PopupWindow react to outside
        // touches on older platform versions.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView car_sourse_pop_title = (TextView) view.findViewById(R.id.car_sourse_pop_title);
        TextView car_sourse_pop_delete = (TextView) view.findViewById(R.id.car_sourse_pop_delete);
        RelativeLayout popup_rl_operate = (RelativeLayout) view.findViewById(R.id.popup_rl_operate);
        car_sourse_pop_title.setText(getResources().getString(R.string.collect_huang_operate));
        car_sourse_pop_delete.setText(getResources().getString(R.string.car_cancel_collect));

        // The window was just created, so it is not showing yet and this branch runs.
        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            if (view != null) {
                // Touches that reach the content view dismiss the popup through
                // fragment.popupWindow.
                view.setOnTouchListener(new CollectParkPopupTouchListener(this));
            }
            popupWindow.update();
        }
        // position is still the list-view position; the click listener subtracts one to index
        // dataList.
        popup_rl_operate.setOnClickListener(new PopupUnCollectClickListener(this, position, popup_rl_operate));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers on the attached activity before super.onCreate runs.
        registerSearchReceiver();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.park, container, false);
        // userId must be set before loadCollectList, which puts it in the request.
        userId = UserInfoStore.getUserInfo(getActivity()).getUserId();
        loadCollectList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration done in onCreate.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
