/*
 * Sets the shared photo slot to 2, the business permit photo, then opens the photo source popup.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

class BusPhotoClickListener  implements View.OnClickListener{
	
	final CompanyAuthFragment owner;


	BusPhotoClickListener(CompanyAuthFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.photoSlot = 2;
		owner.showPhotoPopup();
	}
	
	
}
