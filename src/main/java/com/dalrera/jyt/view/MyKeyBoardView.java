/*
 * Swaps an EditText between a custom on-screen keyboard, loaded from an XML key layout, and the
 * system soft keyboard. setEditText must run before showKeyboard or hideKeyboard, because both
 * change the stored EditText's input type. It also attaches focus and text listeners that receive
 * this view. showKeyboard reveals the custom keyboard, sets the field to TYPE_NULL and hides the
 * system keyboard. hideKeyboard does the reverse: it restores a capitalised text input type and
 * toggles the system keyboard.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalrera.jyt.R;

public class MyKeyBoardView extends LinearLayout {
	EditText etSimpleProvince;
	private Keyboard simpleProvince;
	private KeyboardView keyboardView;
	private View view;

	private TextWatcher watcherListener = new KeyboardTextWatcher(this);

	private OnFocusChangeListener focusListener = new KeyboardFocusListener(
			this);
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardActionListener(this);

	public MyKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root and attaching returns this layout itself, so the
		// findViewById below searches the inflated children.
		view = mInflater.inflate(R.layout.my_keyboardview, this);

		simpleProvince = new Keyboard(context, R.xml.simple_province);
		keyboardView = (KeyboardView) findViewById(R.id.my_edit_keyboard_view);
		keyboardView.setKeyboard(simpleProvince);
		// 该句是是否键盘可用
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		// Key presses go to the keyboard action listener, which is built with this view.
		keyboardView.setOnKeyboardActionListener(listener);

	}

	public void closeKeybord(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 显示或者隐藏输入法
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void hideKeyboard() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			// INVISIBLE rather than GONE keeps the keyboard's space in the layout; showKeyboard
			// accepts either hidden state.
			keyboardView.setVisibility(View.INVISIBLE);
		}
		etSimpleProvince.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		openKeybord(getContext());

	}

	public void openKeybord(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 显示或者隐藏输入法
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public void setEditText(EditText etSimpleProvince) {
		this.etSimpleProvince = etSimpleProvince;
		this.etSimpleProvince.setOnFocusChangeListener(focusListener);
		this.etSimpleProvince.addTextChangedListener(watcherListener);
	}

	public void showKeyboard() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
		// TYPE_NULL keeps the field from calling up the system keyboard while the custom one is
		// showing.
		etSimpleProvince.setInputType(InputType.TYPE_NULL);
		closeKeybord(getContext());
	}

}
