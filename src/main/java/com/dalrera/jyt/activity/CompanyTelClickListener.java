/*
 * Opens a call popup for the company's telephone number when the row is tapped. It passes a
 * one-entry list whose map holds a display label under name and the number under tel.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.view.CallPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CompanyTelClickListener implements View.OnClickListener {

    private final CompanyPageInfoActivity activity;

    CompanyTelClickListener(CompanyPageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads contactTelephoneText, not contactPhoneText. If that text is empty, the tap does
        // nothing.
        if (!"".equals(activity.contactTelephoneText.getText().toString())) {
            List<Map<String, String>> phoneMapList = new ArrayList<Map<String, String>>();
            Map<String, String> phoneMap = new HashMap<String, String>();
            phoneMap.put("name", "联系电话");
            phoneMap.put("tel", activity.contactTelephoneText.getText().toString());
            phoneMapList.add(phoneMap);
            CallPopupMenu.showCallPopup(activity, phoneMapList);
        }
    }

}
