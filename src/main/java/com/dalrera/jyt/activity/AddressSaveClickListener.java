/*
 * Save button for the address screen. It copies the edit text into the activity's address field
 * and rejects an empty value with a short toast. Any other value is handed to submitAddress along
 * with the clicked view.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.Toast;

import com.dalrera.jyt.util.AppUtil;

class AddressSaveClickListener implements View.OnClickListener {

	final ModifyAddrActivity activity;
	
	AddressSaveClickListener(ModifyAddrActivity modifyaddractivity)
	{
		super();
		activity=modifyaddractivity;
	}
	@Override
	public void onClick(View v) 
	{
		// The field is written before the check, so it holds the raw text even when the save is
		// rejected.
		activity.address = activity.addrEdit.getText().toString();

		if(AppUtil.isEmpty(activity.address))
		{
			Toast.makeText(activity, "身份证地址不能为空", Toast.LENGTH_SHORT).show();
			return;
		}                      
		       
		activity.submitAddress(v);
	}	

}
