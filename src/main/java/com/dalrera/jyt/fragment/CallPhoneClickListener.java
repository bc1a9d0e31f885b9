/*
 * Click handler for a park row's call button: it hides the soft keyboard, then opens the call
 * popup with the one-row phone list built by ParkItemBinder.
 */
package com.dalrera.jyt.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalrera.jyt.view.CallPopupMenu;

import java.util.List;

class CallPhoneClickListener implements View.OnClickListener {
	final ParkItemBinder itemBinder;
	final List telList;

	CallPhoneClickListener(ParkItemBinder binder, List telList) {
		this.itemBinder = binder;
		this.telList = telList;
	}

	@Override
	public void onClick(View v) {
		// peekDecorView returns null if the window has no decor view yet; the keyboard step is
		// then skipped and the popup still opens.
		View view = itemBinder.parkFragment.getActivity().getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)itemBinder.parkFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		CallPopupMenu.showCallPopup(itemBinder.parkFragment.getActivity(), telList);
	}
}
