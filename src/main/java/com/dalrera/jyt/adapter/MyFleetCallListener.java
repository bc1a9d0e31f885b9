/*
 * Click handler for a MyFleetAdapter row. It opens the call popup for the one phone number it was
 * given when created.
 */
package com.dalrera.jyt.adapter;

import android.view.View;

import com.dalrera.jyt.view.CallPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MyFleetCallListener implements View.OnClickListener {
    final MyFleetAdapter owner;
    final String tel;

    MyFleetCallListener(MyFleetAdapter owner, String tel) {
        this.owner = owner;
        this.tel = tel;
    }

    @Override
    public void onClick(View v) {
        // The popup takes a list of entries, each a map with a "name" label and a "tel" number;
        // here the list holds a single entry.
        List<Map<String, String>> menus = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "联系电话");
        map.put("tel", this.tel);
        menus.add(map);
        // Reads the owner's context when the click happens, not when the listener is built.
        CallPopupMenu.showCallPopup(owner.context, menus);
    }
}
