/*
 * Sets picType to 2 before opening the photo menu, so the menu's choices and the upload reply act
 * on the business picture slot.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class CompanyAuthBusinessClickListener implements View.OnClickListener {
final CompanyAuthActivity activity;
	
	CompanyAuthBusinessClickListener(CompanyAuthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//设置当前类型为2
				this.activity.picType = 2;
				this.activity.showPhotoMenu();
	}

}
