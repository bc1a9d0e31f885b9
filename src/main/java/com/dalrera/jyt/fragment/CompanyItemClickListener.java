/*
 * Opens the company detail screen for a tapped row, passing the row's CPID as cpid.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.dalrera.jyt.activity.CompanyPageInfoActivity;
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    final CompanyPageFragment fragment;

    CompanyItemClickListener(CompanyPageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list wraps its adapter in a HeaderViewListAdapter because of its header, so the
        // BaseListAdapter is unwrapped to read the data. Position minus 1 skips the one header
        // row, turning position 1 into item 0.
        BaseListAdapter hla = (BaseListAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
        Map<String, String> item = hla.getItem(position - 1);
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CompanyPageInfoActivity.class);
        intent.putExtra("cpid", MapValueUtil.getString(item, "CPID"));
        fragment.startActivity(intent);
    }

}
