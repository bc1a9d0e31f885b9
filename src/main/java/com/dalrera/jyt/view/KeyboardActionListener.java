/*
 * Handles key presses from MyKeyBoardView by turning a key code into text and inserting it at the
 * cursor of etSimpleProvince. On each press onKey rebuilds a lookup from the
 * my_keyboard_simple_name string array, then inserts every value whose key matches the pressed
 * code. The other callbacks are empty.
 */
package com.dalrera.jyt.view;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;

import com.dalrera.jyt.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
	final MyKeyBoardView keyboardView;

	KeyboardActionListener(MyKeyBoardView keyboardView) {
		this.keyboardView = keyboardView;
	}

	// 当按下时触发
	@Override
	public void onPress(int primaryCode) {

	}

	// 当松开后触发
	@Override
	public void onRelease(int primaryCode) {

	}

	// 键盘点击事件触发
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = keyboardView.etSimpleProvince.getText();
		// The cursor position is read once, before any insertion, so every match below goes in at
		// this same index.
		int start = keyboardView.etSimpleProvince.getSelectionStart();
		// primaryCode 为Keyboard.xml中的android:codes的值；

		String str[] = keyboardView.getContext().getResources().getStringArray(R.array.my_keyboard_simple_name);
		// Rebuilt from resources on every key press, one single-entry map per array item.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < str.length; i++) {

			// Each item is split on commas. Field 1 becomes the key, compared with the key code as
			// text, and field 0 becomes the text to insert.
			String temp[] = str[i].split(",");
			Map<String, String> map = new HashMap<String, String>();
			if (temp[0] != null && temp[1] != null) {
				// 索引
				map.put(temp[1], temp[0]);
				list.add(map);
			}
		}

		// Every map whose key matches is inserted at the same start. If two items match, "A" then
		// "B", the field ends up with "BA". Items that don't match or hold an empty value are
		// skipped.
		for (int i = 0; i < list.size(); i++) {
			String code = list.get(i).get(String.valueOf(primaryCode));
			if (code == null || "".equals(code)) {
				continue;
			}
			editable.insert(start, code);

		}
		// 代码意思为将数据插到当前光标处，光标的位置是由editText.getSelectionStart();控制；
	}

	@Override
	public void onText(CharSequence text) {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeUp() {

	}

	@Override
	public void swipeDown() {

	}
}
