/*
 * A dialog click listener that submits the company authentication through
 * CompanyAuthActivity.submitAuth, whichever button it is attached to.
 */
package com.dalrera.jyt.activity;

import android.content.DialogInterface;

class CompanyAuthDialogListener implements DialogInterface.OnClickListener {
final CompanyAuthActivity activity;
	
	CompanyAuthDialogListener(CompanyAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//执行保存动作
		this.activity.submitAuth();
	}

}
