/*
 * Sets picType to 3 before opening the photo menu, so the menu's choices and the upload reply act
 * on the license picture slot.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class CompanyAuthLicenseClickListener implements View.OnClickListener {
final CompanyAuthActivity activity;
	
	CompanyAuthLicenseClickListener(CompanyAuthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		//设置当前类型为3
		this.activity.picType = 3;
		this.activity.showPhotoMenu();
	}

}
