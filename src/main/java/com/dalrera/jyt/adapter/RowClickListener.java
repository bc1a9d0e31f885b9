/*
 * Callback for a row click, given the clicked view and the row's string fields.
 */
package com.dalrera.jyt.adapter;

import android.view.View;

import java.util.Map;

/**
 * 行点击事件监听器
 * 
 */
public interface RowClickListener {	
	public void onRowClick(View v,Map<String, String> rowData);
}
