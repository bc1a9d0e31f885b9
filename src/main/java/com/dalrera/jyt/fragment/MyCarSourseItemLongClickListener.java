/*
 * Turns a long-pressed list position into adapter index position - 1 and opens the fragment's
 * delete popup for that index.
 */
package com.dalrera.jyt.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 我的车源列表长按操作
 * 
 */
class MyCarSourseItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyCarSourseFragment fragment;

	MyCarSourseItemLongClickListener(MyCarSourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.showOperatePopup(position - 1);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
