/*
 * Takes the long-pressed row out of the favorites by calling the park or company request chosen by
 * the row's TYPE, 4 or 5; other types send nothing.
 */
package com.dalrera.jyt.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalrera.jyt.util.MapValueUtil;

class PopupUnCollectClickListener implements View.OnClickListener {

    final CollectParkFragment fragment;
    final int position;
    final RelativeLayout popup_rl_operate;

    PopupUnCollectClickListener(CollectParkFragment fragment, int position, RelativeLayout popup_rl_operate) {
        this.fragment = fragment;
        this.position = position;
        this.popup_rl_operate = popup_rl_operate;
    }

    @Override
    public void onClick(View view) {
        // position is the list-view position, and minus one gives the dataList index, e.g.
        // position 3 reads dataList index 2, which is also passed on for removal.
        String record = fragment.dataList.get(position - 1).get("PID");
        double type = MapValueUtil.getDouble(fragment.dataList.get(position - 1), "TYPE");
        if (type == 4) { // 园区
            fragment.unCollectPark(record, position - 1);
        } else if (type == 5) { // 企业
            fragment.unCollectCompany(record, position - 1);
        }
        // Disabled after the first click, so one popup sends at most one request.
        popup_rl_operate.setEnabled(false);
    }
}
