/*
 * Opens a full-screen popup listing contacts from the given rows, binding each row through
 * ContactItemBinder and closing through DismissClickListener. The window is kept in a static field
 * so that listener can reach it without a reference being passed in.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.DefaultListAdapter;

import java.util.List;
import java.util.Map;

public class CallPopupMenu
{

	/**
	 * Shared with DismissClickListener. Each showCallPopup call replaces it, so a dismiss acts
	 * only on the most recently opened popup.
	 */
	static PopupWindow popupWindow;

	public static void showCallPopup(Context context, List<Map<String, String>> data)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.call_popup_menu, null, true);
		ImageView ivColse = (ImageView) view.findViewById(R.id.call_pop_iv_colse);
		ListView listView = (ListView) view.findViewById(R.id.call_pop_list);
		// The popup matches the parent in both directions and is focusable, so it takes key and
		// touch input while it is open.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// 设置PopupWindow的背景，这样才可以通过点击其他地方消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Each row of data is laid out with call_pop_item and filled by a ContactItemBinder that
		// shares this context.
		listView.setAdapter(new DefaultListAdapter(context, R.layout.call_pop_item, data, new ContactItemBinder(context)));
		ivColse.setOnClickListener(new DismissClickListener());

		if (!popupWindow.isShowing())
		{
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

}
