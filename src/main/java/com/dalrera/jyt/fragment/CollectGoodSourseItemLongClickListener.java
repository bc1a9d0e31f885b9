/*
 * Opens the fragment's operate popup for the long-pressed row, turning the list position into a
 * dataList index by subtracting one.
 */
package com.dalrera.jyt.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按显示操作弹出框
 * 
 */
class CollectGoodSourseItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CollectGoodSourseFragment fragment;

	CollectGoodSourseItemLongClickListener(CollectGoodSourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.showOperatePopup(position - 1);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
