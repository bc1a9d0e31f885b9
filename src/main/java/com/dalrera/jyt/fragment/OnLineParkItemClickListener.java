/*
 * Opens OnLineParkInfoActivity for a tapped truck row with its truckId and mine=false.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.OnLineParkInfoActivity;
import com.dalrera.jyt.util.MapValueUtil;

class OnLineParkItemClickListener implements AdapterView.OnItemClickListener {

    final OnLineParkFragment fragment;

    OnLineParkItemClickListener(OnLineParkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        Intent mIntent = new Intent(fragment.getActivity(), OnLineParkInfoActivity.class);
        // Position minus one skips the list header to index the adapter's records.
        mIntent.putExtra("truckId", MapValueUtil.getString(fragment.adapter.getRecord(position - 1), "truckId"));
        mIntent.putExtra("mine", false);
        fragment.startActivity(mIntent);
    }
}
