/*
 * Offers to call the company's contact number by passing CallPopupMenu.showCallPopup a one-entry
 * list holding a name and tel map.
 */
package com.dalrera.jyt.activity;

import android.view.View;

import com.dalrera.jyt.view.CallPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CompanyPageInfoContactClickListener implements View.OnClickListener {
	final CompanyPageInfoActivity activity;
	
	CompanyPageInfoContactClickListener(CompanyPageInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 弹出选择打电话框
		if(!"".equals(this.activity.contactPhoneText.getText().toString()))
		{
			List<Map<String, String>> contents = new ArrayList<Map<String, String>>();
			Map<String, String> content = new HashMap<String, String>();
			content.put("name", "联系电话");
			// 电话号码
			content.put("tel", this.activity.contactPhoneText.getText().toString());
			contents.add(content);
			CallPopupMenu.showCallPopup(this.activity, contents);
		}
	}

}
