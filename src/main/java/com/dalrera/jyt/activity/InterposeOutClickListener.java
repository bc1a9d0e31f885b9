/*
 * The logout button only asks first: the confirm popup opens with the logout question.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class InterposeOutClickListener implements View.OnClickListener {

	final InterposeActivity activity;

	InterposeOutClickListener(InterposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPopup("确定要退出登录吗？");
	}
}
