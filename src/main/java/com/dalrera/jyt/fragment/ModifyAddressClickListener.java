/*
 * When the address row is tapped, opens ModifyAddrActivity from the basic info fragment. The
 * fragment reads the stored profile again in onResume when it comes back.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrera.jyt.activity.ModifyAddrActivity;

class ModifyAddressClickListener implements View.OnClickListener {

	final BasicInfoFragment fragment;

	ModifyAddressClickListener(BasicInfoFragment fragment2) {
		this.fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		Intent addrIntent = new Intent(fragment.getActivity(),
				ModifyAddrActivity.class);
		fragment.startActivity(addrIntent);
	}
}
