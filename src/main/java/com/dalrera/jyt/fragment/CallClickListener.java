/*
 * Handles the call button of a company row: it hides the soft keyboard, then opens the call popup
 * with that row's phone list.
 */
package com.dalrera.jyt.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalrera.jyt.view.CallPopupMenu;

import java.util.List;

/**
 * 电话按钮点击事件监听器
 *
 */
class CallClickListener implements View.OnClickListener {
    final CompanyItemBinder owner;
    final List telList;

    CallClickListener(CompanyItemBinder owner, List telList) {
        super();
        this.owner = owner;
        this.telList = telList;
    }

    public void onClick(View btnCall) {
        View v = owner.fragment.getActivity().getWindow().peekDecorView();
        // peekDecorView returns null while the window has no decor view yet; then there is no
        // window token and the keyboard step is skipped.
        if (v != null) {
            InputMethodManager inputmanger = (InputMethodManager) owner.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        CallPopupMenu.showCallPopup(owner.fragment.getActivity(), telList);
    }
}
