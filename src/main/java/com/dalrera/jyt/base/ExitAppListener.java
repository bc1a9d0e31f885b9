package com.dalrera.jyt.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalrera.jyt.common.Constant;

/**
 * Confirm button of the exit dialog: the exit broadcast closes every open screen.
 */
class ExitAppListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	ExitAppListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendBroadcast(new Intent(Constant.ACTION_EXIT));
	}
}
