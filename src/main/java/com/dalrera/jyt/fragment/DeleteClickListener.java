/*
 * Handles a click on the operate row of MyCarSourseFragment's popup. It closes the popup, then
 * asks for confirmation in an AlertDialog. The positive button calls deleteTruckSource for the
 * captured position, and the negative button does nothing.
 */
package com.dalrera.jyt.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.dalrera.jyt.R;

class DeleteClickListener implements View.OnClickListener {
	final MyCarSourseFragment fragment;
	/**
	 * Zero-based adapter index of the row; the dialog listeners read it through this object.
	 */
	final int position;

	DeleteClickListener(MyCarSourseFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	
	@Override
	public void onClick(View v) {
		fragment.popup.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(R.string.msg_notify_info_delete);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(R.string.del_my_car_sourse);
		builder.setPositiveButton(R.string.msg_notify_info_sure, new ConfirmDeleteListener(this));
		builder.setNegativeButton(R.string.msg_notify_info_cancle, new CancelDeleteListener(this));
		builder.show();
	}

}
