/*
 * Opens the detail screen for a tapped cargo row, passing its gid, adapter index and colour. It
 * starts the screen for a result so the fragment can delete the entry afterwards.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.activity.GoodSourseInfoActivity;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Map;

class GoodSourceItemClickListener implements AdapterView.OnItemClickListener{
    final GoodSourceFragment owner;

    GoodSourceItemClickListener(GoodSourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.getActivity(),
                GoodSourseInfoActivity.class);
        //通过position的值来查询该请求对应的gid
        intent.putExtra("gid",
                MapValueUtil.getString(owner.adapter.getRecord(position - 1), "gid"));
        intent.putExtra("position", position - 1);
        intent.putExtra("mine", true);
        Map map = owner.adapter.getRecord(position - 1);
        // colorValue is passed only when the record has one.
        if(map.get("colorValue") != null) {
            String color = map.get("colorValue").toString();
            intent.putExtra("colorValue", color);
        }
        // On RESULT_OK, the fragment's onActivityResult deletes the entry at the returned
        // "position".
        owner.startActivityForResult(intent, GoodSourceFragment.requestCode);
    }
}
