/*
 * Shows the signed-in user's own posted cargo in a paged, pull-to-refresh list, filtered by fields
 * that a broadcast can change. onCreate registers a receiver for two actions, and onCreateView
 * builds the adapter before register loads page one and wires up the list's listeners.
 * searchGoodSourse sends the current filter fields and page to /freight/myCargoList, then either
 * replaces or appends adapter rows. A long press opens a popup whose delete option, once confirmed
 * in a dialog, calls /freight/delMyPubCargo and drops that row. A detail screen returning
 * RESULT_OK deletes the row at the position it hands back.
 */
package com.dalrera.jyt.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.GoodSourseInfoActivity;
import com.dalrera.jyt.adapter.OnLineGoodAdapter;
import com.dalrera.jyt.base.BaseFragment;
import com.dalrera.jyt.http.DefaultHttpRequest;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.utils.MapUtils;
import com.dalrera.jyt.view.RefreshListView;
import com.dalrera.jyt.view.OnRefreshListener;
import com.dalrera.jyt.view.OnQueryPageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的货源
 */
public class MyGoodSourceFragment extends BaseFragment {
    private View view;
    private String userId;
    /**
     * These filter fields are sent as request parameters on every search. They hold empty strings
     * rather than null, and both refresh and a broadcast without extras reset them to empty.
     */
    private String source = "";//始发地
    private String dest = "";//目的地
    private String goodName = "";//货物名称
    private String size = "";//货物大小
    private String length = "";//车长
    private String type = "";//车种
    private String searchKey = "";//模糊查询
    private RefreshListView listView;
    private OnLineGoodAdapter adapter;
    private BroadcastReceiver refreshReceiver;
    private IntentFilter filter;
    /**
     * Static, so all instances of this fragment share one page counter. Pages are 1-based: paging
     * increments it, and a result of "2" steps it back.
     */
    public static int pageNum = 1;
    /**
     * Page size sent as pNum. A page that returns fewer rows than this turns paging off.
     */
    private int pNum = 10;
    private PopupWindow popupWindow;
    /**
     * Request code for the detail screen. onActivityResult does not compare against it.
     */
    private static int SET_GOOD_RETURN = 11;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_good_source, container, false);
        listView = (RefreshListView) view.findViewById(R.id.lv_my_good_source);
        // init must run before register, because register starts a search whose callback writes
        // into the adapter.
        init();
        register();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver and filter are created here, before the two reg methods use them. Each
        // method adds its action to this same filter and registers this same receiver.
        refreshReceiver = new RefreshBroadcastReceiver();
        filter = new IntentFilter();
        regSearchGS();
        regRefreshGS();
        super.onCreate(savedInstanceState);
    }

    private void init() {
        List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        adapter = new OnLineGoodAdapter(this.getActivity(), R.layout.fragment_online_good_sourse_item, listItem);
        listView.enablePaged();
        listView.setAdapter(adapter);
    }

    private void register() {
        // Reset because the static counter may still hold a later page from an earlier load.
        pageNum = 1;
        userId = UserService.getUser(this.getActivity()).getUserId();
        searchGoodSourse();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), GoodSourseInfoActivity.class);
                // List positions are one ahead of adapter indices, so one is subtracted. For
                // example, tapping list position 1 opens adapter item 0.
                intent.putExtra("gid", MapUtils.getString((Map<String, Object>) adapter.getItem(position - 1), "gid"));
                // The adapter index travels to the detail screen and back, so onActivityResult
                // knows which row to delete.
                intent.putExtra("position", position - 1);
                intent.putExtra("mine", true);
                startActivityForResult(intent, SET_GOOD_RETURN);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                showPopup(position - 1);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        listView.setQueryPageListener(new OnQueryPageListener() {
            @Override
            public void onQueryPage() {
                pageNum++;
                searchGoodSourse();
            }
        });
        listView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh drops every filter and the search key, then reloads page one
                // unfiltered.
                pageNum = 1;
                searchKey = "";
                source = "";
                dest = "";
                goodName = "";
                type = "";
                length = "";
                size = "";
                searchGoodSourse();
            }
        });
    }

    /**
     * Posts the filters and page to the server. Page 1 replaces the adapter's rows, and later
     * pages are appended, so pageNum must be set before calling.
     */
    public void searchGoodSourse() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("source", source);
        params.put("dest", dest);
        params.put("gType", goodName);
        params.put("gSize", size);
        params.put("truckLength", length);
        params.put("truckType", type);
        params.put("searchKey", searchKey);
        params.put("pNum", String.valueOf(pNum));
        params.put("pageNum", String.valueOf(pageNum));
        DefaultHttpRequest.defaultReqestNoProgress(this.getActivity(), "/freight/myCargoList", params,
                new ICallBack() {
                    @Override
                    public void execute(HttpResult result) {
                        try {
                            // Result "2" shows the server's message, steps back the page that
                            // failed and ends a running refresh. Any other result is read as data.
                            if ("2".equals(result.getResult())) {
                                // Undoing the increment lets the next scroll retry the same page.
                                // For example, if page 3 fails, pageNum drops back to 2 and the
                                // next query asks for 3 again.
                                if (pageNum > 1)
                                    pageNum--;
                                Toast.makeText(getActivity(), result.getInfo(), Toast.LENGTH_LONG).show();
                                if (listView.getState() == RefreshListView.REFRESHING) {
                                    listView.onRefreshComplete();
                                }
                            } else {
                                if (result.getRsObj() != null) {
                                    List<Map<String, Object>> listDataList = (List<Map<String, Object>>) result.getRsObj();
                                    // A short page means there is nothing further to fetch. Seven
                                    // rows with pNum 10 disables paging, while exactly ten rows
                                    // keeps it on.
                                    if (listDataList.size() < pNum) {
                                        listView.disablePaged();
                                    } else {
                                        listView.enablePaged();
                                    }
                                    // On page 1 the old rows are cleared first, so a new filter or
                                    // a refresh does not mix in rows from the previous search.
                                    if (pageNum == 1) {
                                        adapter.removeAll();
                                    }
                                    adapter.addAll(listDataList);
                                }

                                // The refresh header is closed whether or not rows came back.
                                if (listView.getState() == RefreshListView.REFRESHING) {
                                    listView.onRefreshComplete();
                                }
                                if (listView.getEmptyView() == null) {
                                    listView.setEmptyViewText("未找到相关货源");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in handling the result, such as a failed cast of
                            // rsObj, is printed and not rethrown.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * position is an adapter index, not a list position. The gid is read from that row before the
     * request is sent.
     */
    private void delGoodSourse(final int position){
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("gid", MapUtils.getString((Map<String,Object>) adapter.getItem(position),"gid"));
        DefaultHttpRequest.defaultReqestNoProgress(this.getActivity(),"/freight/delMyPubCargo",params,
                new ICallBack(){

                    @Override
                    public void execute(HttpResult result) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // Only "1" counts as success. Any other result keeps the row and shows the
                        // server's message.
                        if("1".equals(result.getResult())){
                            // The row is removed at the index captured when the delete began.
                            adapter.remove(position);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getActivity(),"删除失败,失败原因："+result.getInfo(),Toast.LENGTH_LONG).show();
                        }
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
    }

    /**
     * Builds a full-screen, focusable popup for the adapter row index. Its delete option asks for
     * confirmation before calling delGoodSourse.
     */
    public void showPopup(final int index) {
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        View mView = inflater.inflate(R.layout.good_sourse_my_good_popup_menu, null, true);
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set because PopupWindow needs one on older platform versions
        // before outside touches and Back will dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView lvDelete = (TextView) mView.findViewById(R.id.good_sourse_pop_delete);
        lvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the confirmation dialog opens, so only the dialog is
                // on screen.
                popupWindow.dismiss();
                AlertDialog.Builder adb = new AlertDialog.Builder(MyGoodSourceFragment.this.getActivity());
                adb.setTitle(R.string.msg_notify_info_delete);
                adb.setIcon(android.R.drawable.ic_dialog_info);
                adb.setMessage(R.string.del_my_good_sourse);
                adb.setPositiveButton(R.string.msg_notify_info_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // index is captured from showPopup, so the row that was long-pressed is
                        // the one deleted.
                        delGoodSourse(index);
                    }

                });
                adb.setNegativeButton(R.string.msg_notify_info_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                adb.show();
            }
        });
        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(mView,
                    Gravity.CENTER, 0,
                    0);
            if (mView != null) {
                // A touch reaching the popup's root view closes it. Returning false leaves the
                // event unconsumed.
                mView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        popupWindow.dismiss();
                        return false;
                    }
                });
            }
            popupWindow.update();
        }
    }


    public void regSearchGS() {
        // Adds the action to the shared filter and registers the receiver with the host activity,
        // so an activity must already be attached.
        filter.addAction("searchMyGS");
        this.getActivity().registerReceiver(refreshReceiver, filter);
    }

    public void regRefreshGS() {
        filter.addAction("referchMyGS");
        this.getActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered from the same activity it was registered with.
        if (refreshReceiver != null) {
            this.getActivity().unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }

    private class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast always restarts at page one. With no extras it clears every filter;
            // otherwise each extra is read, with a missing one becoming an empty string.
            searchKey = "";
            pageNum = 1;
            if (intent.getExtras() == null) {
                source = "";
                dest = "";
                goodName = "";
                type = "";
                length = "";
                size = "";
            } else {
                // The start location arrives under the key "depa" and is stored in source.
                source = intent.getStringExtra("depa") == null ? "" : intent.getStringExtra("depa");
                dest = intent.getStringExtra("dest") == null ? "" : intent.getStringExtra("dest");
                goodName = intent.getStringExtra("goodName") == null ? "" : intent.getStringExtra("goodName");
                size = intent.getStringExtra("size") == null ? "" : intent.getStringExtra("size");
                length = intent.getStringExtra("length") == null ? "" : intent.getStringExtra("length");
                type = intent.getStringExtra("type") == null ? "" : intent.getStringExtra("type");
                searchKey = intent.getStringExtra("searchKey") == null ? "" : intent.getStringExtra("searchKey");
            }
            searchGoodSourse();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            // The returned intent must carry extras holding "position", the adapter index sent
            // when the detail screen was opened.
            int index = intent.getExtras().getInt("position");
            delGoodSourse(index);

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
