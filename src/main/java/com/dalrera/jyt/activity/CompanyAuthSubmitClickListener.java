/*
 * A click listener that hands the whole submit action to CompanyAuthActivity.checkAndSubmit and
 * ignores the clicked view.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class CompanyAuthSubmitClickListener implements View.OnClickListener {
final CompanyAuthActivity activity;
	
	CompanyAuthSubmitClickListener(CompanyAuthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		//执行提交
		this.activity.checkAndSubmit();
	}

}
