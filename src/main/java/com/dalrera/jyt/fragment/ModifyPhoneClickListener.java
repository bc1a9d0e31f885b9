/*
 * When the contact phone row is tapped, opens ModifyPhoneActivity from the basic info fragment.
 * The fragment shows the stored phone again in onResume when it comes back.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrera.jyt.activity.ModifyPhoneActivity;

class ModifyPhoneClickListener implements View.OnClickListener {

	final BasicInfoFragment fragment;

	ModifyPhoneClickListener(BasicInfoFragment basicInfoFragment) {
		this.fragment = basicInfoFragment;
	}

	@Override
	public void onClick(View v) {
		Intent phoneIntent = new Intent(fragment.getActivity(),
				ModifyPhoneActivity.class);
		fragment.startActivity(phoneIntent);
	}
}
