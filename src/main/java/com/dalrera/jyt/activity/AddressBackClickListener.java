/*
 * Back button for the address editing screen: it hides the soft keyboard for the clicked view,
 * then closes the activity.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class AddressBackClickListener implements View.OnClickListener {
	
	final ModifyAddrActivity activity;
	
	AddressBackClickListener(ModifyAddrActivity modifyaddractivity)
	{
		super();
		activity=modifyaddractivity;
	}	

	@Override
	public void onClick(View v) 
	{
		activity.hideKeyboard(v);		
		activity.finish();		
	}

}
