/*
 * Handles the confirm button of the re-authentication dialog. It starts CompanyAuthActivity and
 * finishes the current activity, so the current screen is replaced by a new one.
 */
package com.dalrera.jyt.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalrera.jyt.activity.CompanyAuthActivity;

class ReauthDialogListener  implements DialogInterface.OnClickListener{
	
	final CompanyAuthFragment owner;


	ReauthDialogListener(CompanyAuthFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		Intent intent = new Intent(owner.getActivity(), CompanyAuthActivity.class);
		owner.startActivity(intent);
		owner.getActivity().finish();
	}
	
	
}
