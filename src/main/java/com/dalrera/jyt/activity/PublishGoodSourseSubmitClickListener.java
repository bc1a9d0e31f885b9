/*
 * Disables publishLayout before calling submit so a repeated tap cannot send a duplicate publish;
 * the submit result callback enables it again.
 */
package com.dalrera.jyt.activity;

import android.view.View;

class PublishGoodSourseSubmitClickListener implements View.OnClickListener {
	final PublishGoodSourseActivity activity;
	
	PublishGoodSourseSubmitClickListener(PublishGoodSourseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.publishLayout.setEnabled(false); // 点击一次响应后，确保按钮不可再次点击
		activity.submit();
	}
}
