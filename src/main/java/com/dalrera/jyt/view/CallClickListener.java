/*
 * Opens the dialler with the given phone number filled in, started from the owning binder's
 * context; the user still has to place the call.
 */
package com.dalrera.jyt.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener
{
	final ContactItemBinder owner;
	final String phone;

	CallClickListener(ContactItemBinder owner, String phone)
	{
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		owner.context.startActivity(intent);
	}
}
