/*
 * Opens an SMS compose screen for the row's phone number. It sends an ACTION_SENDTO intent with an
 * smsto: URI through the owning binder's context.
 */
package com.dalrera.jyt.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsClickListener implements View.OnClickListener
{
	final ContactItemBinder owner;
	final String phone;

	SmsClickListener(ContactItemBinder owner, String phone)
	{
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public void onClick(View v)
	{
		Uri uri = Uri.parse("smsto:" + phone);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		owner.context.startActivity(intent);
	}
}
