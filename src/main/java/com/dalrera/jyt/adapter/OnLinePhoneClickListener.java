/*
 * Click handler for the call icon of an OnLineParkAdapter row. It opens the call popup with one
 * entry holding the record's contact phone number.
 */
package com.dalrera.jyt.adapter;

import android.view.View;

import com.dalrera.jyt.view.CallPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OnLinePhoneClickListener implements View.OnClickListener{
		final OnLineParkAdapter owner;
		final String tel;
		OnLinePhoneClickListener(OnLineParkAdapter owner,String tel){
			this.tel=tel;
			this.owner = owner;
		}
		@Override
		public void onClick(View v) {
			// Each popup entry is a map with a "name" label and a "tel" number.
			List<Map<String, String>> menus = new ArrayList<Map<String,String>>();
			Map<String,String> map = new HashMap<String, String>();
			map.put("name", "联系电话");
			map.put("tel", this.tel);
			menus.add(map);
			// Reads the adapter's context when the click happens.
			CallPopupMenu.showCallPopup(this.owner.context, menus);
		}
		
	}
