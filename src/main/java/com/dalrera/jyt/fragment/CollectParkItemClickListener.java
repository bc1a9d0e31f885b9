/*
 * Opens a detail screen for a tapped collected row. Type 4 goes to ParkInfoActivity with the pid
 * extra. Type 5 goes to CompanyPageInfoActivity, with the same map value sent as cpid. Other types
 * do nothing.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.dalrera.jyt.activity.CompanyPageInfoActivity;
import com.dalrera.jyt.activity.ParkInfoActivity;
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.util.MapValueUtil;

import java.math.BigDecimal;
import java.util.Map;

class CollectParkItemClickListener implements AdapterView.OnItemClickListener {

    final CollectParkFragment fragment;

    CollectParkItemClickListener(CollectParkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The list view wraps its adapter in a HeaderViewListAdapter, so the real adapter is
        // unwrapped and position is shifted down by one to index its items.
        BaseListAdapter adapter = (BaseListAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
        Map<String, String> map = adapter.getItem(position - 1);
        // The type is read as an int and rendered with scale 0, so 4 becomes "4" and can be
        // compared as a string.
        String dataType = new BigDecimal(MapValueUtil.getInt(map, "type")).setScale(0, BigDecimal.ROUND_DOWN).toString();
        if ("4".equals(dataType)) {// 园区详情
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), ParkInfoActivity.class);
            intent.putExtra("pid", MapValueUtil.getString(map, "pid"));
            fragment.startActivity(intent);
        } else if ("5".equals(dataType)) {// 企业详情
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), CompanyPageInfoActivity.class);
            intent.putExtra("cpid", MapValueUtil.getString(map, "pid"));
            fragment.startActivity(intent);
        }
    }
}
