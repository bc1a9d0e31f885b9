/*
 * Closes the popup most recently opened by CallPopupMenu.showCallPopup, reading its static
 * popupWindow field.
 */
package com.dalrera.jyt.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		CallPopupMenu.popupWindow.dismiss();
	}
}
