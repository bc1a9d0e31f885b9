package com.dalrera.jyt.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The province keys give the plate's first character: an empty field shows them, and once that
 * character is in, the system input method takes the rest.
 */
class KeyboardTextWatcher implements TextWatcher {
	final MyKeyBoardView keyboardView;

	KeyboardTextWatcher(MyKeyBoardView keyboardView) {
		this.keyboardView = keyboardView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			keyboardView.showKeyboard();
		} else if (s.length() == 1) {
			keyboardView.hideKeyboard();
		}
	}
}
