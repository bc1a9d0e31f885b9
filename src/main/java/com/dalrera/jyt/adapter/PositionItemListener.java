/*
 * Callback for an action on a list row, given the row's position, the view acted on and its
 * record.
 */
package com.dalrera.jyt.adapter;

import android.view.View;

import java.util.Map;

/**
 * 位置列表监听器
 * 
 */
public interface PositionItemListener {
    void onItemAction(int position, View v, Map<String, String> record);
}
