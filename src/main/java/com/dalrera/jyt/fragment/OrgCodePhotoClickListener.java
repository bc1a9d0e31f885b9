/*
 * Sets the fragment's photo slot to 1, the tax registration photo, before showing the photo source
 * popup.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

class OrgCodePhotoClickListener  implements View.OnClickListener{
	
	final CompanyAuthFragment owner;


	OrgCodePhotoClickListener(CompanyAuthFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.photoSlot = 1;
		owner.showPhotoPopup();
	}
	
	
}
