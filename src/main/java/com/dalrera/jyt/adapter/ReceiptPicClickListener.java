/*
 * Click listener that opens the receipt-picture screen and passes up to three picture paths as
 * extras, leaving out any path equal to the empty string. It takes the context from the adapter it
 * was built with. It starts the screen only when at least one path is not empty, so if all three
 * are empty the click does nothing.
 */
package com.dalrera.jyt.adapter;

import android.content.Intent;
import android.view.View;

import com.dalrera.jyt.activity.WorkOrderReceiptPicActivity;

/**
 * 回单照片点击事件的监听器
 * 
 */
class ReceiptPicClickListener implements View.OnClickListener {

	private String picPath1;
	private String picPath2;
	private String picPath3;
	final WorkOrderReceiptAdapter adapter;

	public ReceiptPicClickListener(WorkOrderReceiptAdapter workOrderReceiptAdapter, String picPath1, String picPath2, String picPath3) {
		adapter = workOrderReceiptAdapter;
		this.picPath1 = picPath1;
		this.picPath2 = picPath2;
		this.picPath3 = picPath3;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context, WorkOrderReceiptPicActivity.class);
		if (!"".equals(picPath1)) {
			intent.putExtra("picPath1", picPath1);
		}
		if (!"".equals(picPath2)) {
			intent.putExtra("picPath2", picPath2);
		}
		if (!"".equals(picPath3)) {
			intent.putExtra("picPath3", picPath3);
		}
		if (!"".equals(picPath1) || !"".equals(picPath2) || !"".equals(picPath3)) {
			adapter.context.startActivity(intent);
		}
	}
}
