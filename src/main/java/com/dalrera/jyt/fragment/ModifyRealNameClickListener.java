/*
 * When the real-name row is tapped, opens ModifyRealNameActivity from the basic info fragment. The
 * fragment's onResume stops the row from being clickable once the stored status is "Y".
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrera.jyt.activity.ModifyRealNameActivity;

class ModifyRealNameClickListener implements View.OnClickListener {

	final BasicInfoFragment fragment;

	ModifyRealNameClickListener(BasicInfoFragment basicInfoFragment) {
		this.fragment = basicInfoFragment;
	}

	@Override
	public void onClick(View v) {
		Intent realNameIntent = new Intent(fragment.getActivity(),
				ModifyRealNameActivity.class);
		fragment.startActivity(realNameIntent);
	}
}
