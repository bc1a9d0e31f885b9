/*
 * Sets picType to 1 before opening the photo menu, so the menu's choices and the upload reply act
 * on the tax picture slot.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class CompanyAuthTaxClickListener implements View.OnClickListener {
final CompanyAuthActivity activity;
	
	CompanyAuthTaxClickListener(CompanyAuthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		//设置当前类型为1
		this.activity.picType = 1;
		this.activity.showPhotoMenu();
	}

}
