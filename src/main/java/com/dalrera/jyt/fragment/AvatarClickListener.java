/*
 * Forwards taps on the avatar image to the owning fragment, which opens the photo menu popup.
 */
package com.dalrera.jyt.fragment;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

	final BasicInfoFragment fragment;

	AvatarClickListener(BasicInfoFragment basicInfoFragment) {
		this.fragment = basicInfoFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showPhotoMenu();
	}
}
