/*
 * Shows the custom keyboard when etSimpleProvince gains focus while it is blank, and hides it
 * whenever focus is lost.
 */
package com.dalrera.jyt.view;

import android.view.View;

class KeyboardFocusListener implements View.OnFocusChangeListener {
	final MyKeyBoardView keyboardView;

	KeyboardFocusListener(MyKeyBoardView keyboardView) {
		this.keyboardView = keyboardView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// The text is trimmed, so a field that holds only spaces counts as empty and still
			// opens the keyboard.
			if (keyboardView.etSimpleProvince.getText().toString().trim().length() == 0) {
				keyboardView.showKeyboard();
			}
		} else {
			keyboardView.hideKeyboard();
		}
	}
}
