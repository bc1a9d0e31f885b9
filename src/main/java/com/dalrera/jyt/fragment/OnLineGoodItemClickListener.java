/*
 * Opens GoodSourseInfoActivity for a tapped cargo row, passing its gid, mine=false and, when the
 * record has one, its colorValue as a string.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.GoodSourseInfoActivity;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

//　点击item的事件
class OnLineGoodItemClickListener implements AdapterView.OnItemClickListener {

    final OnLineGoodFragment fragment;

    OnLineGoodItemClickListener(OnLineGoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Position minus one skips the list header to reach the adapter's record.
        Map<String, Object> record = fragment.adapter.getRecord(position - 1);
        Intent mIntent = new Intent(fragment.getActivity(), GoodSourseInfoActivity.class);
        mIntent.putExtra("mine", false);
        mIntent.putExtra("gid", MapValueUtil.getString(fragment.adapter.getRecord(position - 1), "gid"));
        if (record.get("colorValue") != null)
            mIntent.putExtra("colorValue", record.get("colorValue").toString());
        fragment.startActivity(mIntent);
    }
}
