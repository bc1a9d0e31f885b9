/*
 * Opens SiteActivity from the company address field, passing showArea "N" and type "companyAddr"
 * as extras. The fragment separately registers for a "companyAddr" broadcast in onCreate.
 */
package com.dalrera.jyt.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrera.jyt.activity.SiteActivity;

class CompanyAddrClickListener implements View.OnClickListener{

	final CompanyAuthFragment owner;


	CompanyAddrClickListener( CompanyAuthFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("showArea", "N");
		intent.putExtra("type", "companyAddr");
		intent.setClass(owner.getActivity(), SiteActivity.class);
		owner.startActivity(intent);

	}
	
}
