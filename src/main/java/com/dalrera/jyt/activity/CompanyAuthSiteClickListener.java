/*
 * Opens SiteActivity to choose an address, passing showArea N and type companyAuthAct; it uses
 * startActivity, so no result comes back through onActivityResult.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class CompanyAuthSiteClickListener implements View.OnClickListener {
final CompanyAuthActivity activity;
	
	CompanyAuthSiteClickListener(CompanyAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("showArea", "N");
		intent.putExtra("type", "companyAuthAct");
		intent.setClass(this.activity, SiteActivity.class);
		this.activity.startActivity(intent);
	}

}
