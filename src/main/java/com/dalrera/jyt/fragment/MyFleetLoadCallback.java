/*
 * Applies the team list reply. Result "1" replaces all rows, sets the empty-view text once, ends a
 * running refresh and redraws the list. Any other result shows the server's info text. Exceptions
 * are printed and swallowed.
 */
package com.dalrera.jyt.fragment;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;

import java.util.List;
import java.util.Map;
import com.dalrera.jyt.view.RefreshListView;

class MyFleetLoadCallback implements com.dalrera.jyt.util.ResultCallback{
    final MyFleetFragment owner;

    MyFleetLoadCallback(MyFleetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(HttpResult httpResult) {
        try {
            if ("1".equals(httpResult.getResult())) {
                List<Map<String, Object>> myFleets = (List) httpResult
                        .getRsObj();
                if (owner.listView.getEmptyView() == null) {
                    owner.listView.setEmptyViewText("未找到相关车队");
                }
                // The whole list is replaced rather than appended, because loadTeams sends no page
                // number.
                owner.adapter.replaceItems(myFleets);
                // Refresh is finished only when the list is refreshing.
                if (owner.listView.getState() == RefreshListView.REFRESHING) {
                    owner.listView.onRefreshComplete();
                }
                owner.adapter.notifyDataSetChanged();
            }else {
                AppUtil.showToast(owner.getActivity(), httpResult.getInfo());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
