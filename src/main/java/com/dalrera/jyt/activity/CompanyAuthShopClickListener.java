/*
 * Sets picType to 4 before opening the photo menu, so the menu's choices and the upload reply act
 * on the shop picture slot.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class CompanyAuthShopClickListener implements View.OnClickListener {
final CompanyAuthActivity activity;
	
	CompanyAuthShopClickListener(CompanyAuthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		//设置当前类型为4
				this.activity.picType = 4;
				this.activity.showPhotoMenu();
	}

}
