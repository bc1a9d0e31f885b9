/*
 * Cancel button of the logout confirm popup: it closes the popup, and the user stays logged in.
 */
package com.dalrera.jyt.activity;

import android.view.View;
import android.widget.PopupWindow;

class InterposeCancelClickListener implements View.OnClickListener {

	final InterposeActivity activity;
	final PopupWindow window;

	InterposeCancelClickListener(InterposeActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
