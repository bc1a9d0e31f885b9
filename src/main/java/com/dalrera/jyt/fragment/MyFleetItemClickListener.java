/*
 * Opens the team detail screen for a tapped row, passing the record's "id" value.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.MyFleetInfoActivity;
import com.dalrera.jyt.util.MapValueUtil;

class MyFleetItemClickListener implements android.widget.AdapterView.OnItemClickListener{
    final MyFleetFragment owner;

    MyFleetItemClickListener(MyFleetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(owner.getActivity(),
                MyFleetInfoActivity.class);
        // position - 1 turns the list row into an adapter index, so row 1 reads record 0. The key
        // read here is "id".
        intent.putExtra(
                "id",
                MapValueUtil.getString(
                        owner.adapter.getItemMap(position - 1), "id"));
        owner.startActivity(intent);
    }
}
