/*
 * Keeps a company's collected state in line with a checkbox: each change calls collectCompany when
 * checked and uncollectCompany when not, reading collectCheck rather than the isChecked argument.
 */
package com.dalrera.jyt.activity;

import android.widget.CompoundButton;

class CompanyPageInfoCheckListener implements CompoundButton.OnCheckedChangeListener {
final CompanyPageInfoActivity activity;

	CompanyPageInfoCheckListener(CompanyPageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//判断选中状态：选中则收藏，不选中则取消收藏
		if (this.activity.collectCheck.isChecked())
			this.activity.collectCompany();
		else 
			this.activity.uncollectCompany();
	}

}
