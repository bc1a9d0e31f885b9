/*
 * Builds a call menu from the park's phone text and shows it as a popup. A comma-separated value
 * becomes one entry per number, and anything else becomes a single entry.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.view.CallPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ParkInfoPhoneClickListener implements View.OnClickListener {
    final ParkInfoActivity activity;

    ParkInfoPhoneClickListener(ParkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Looked up inside the clicked view, so the listener must be set on a view that contains
        // tv_park_company3.
        TextView tv_park_company3 = (TextView) view
                .findViewById(R.id.tv_park_company3);
        List<Map<String, String>> menuItems = new ArrayList<Map<String, String>>();
        Map<String, String> item = new HashMap<String, String>();
        // Example: "111,222" splits into two parts, giving two entries. "111," splits into ["111"]
        // only, so it takes the else branch with the full text "111,". Empty text gives one entry
        // with an empty number.
        String arr[] = tv_park_company3.getText().toString().split(",");
        if (arr.length > 1) {
            for (int i = 0; i < arr.length; i++) {
                Map<String, String> item2 = new HashMap<String, String>();
                // Every entry shares the same label.
                item2.put("name", "联系电话");
                item2.put("tel", arr[i]);
                menuItems.add(item2);
            }
        } else {
            item.put("name", "联系电话");
            item.put("tel", tv_park_company3.getText().toString());
            menuItems.add(item);
        }
        // The popup gets the entries in text order.
        CallPopupMenu.showCallPopup(activity, menuItems);
    }
}
