/*
 * Opens the advanced search screen from CarSourseActivity after hiding the publish view, passing
 * the current tab index; request code 4000 marks the reply in the activity's onActivityResult.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;

class CarSourseSearchClickListener implements View.OnClickListener {
final CarSourseActivity activity;
	
	CarSourseSearchClickListener(CarSourseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.publishView.setVisibility(View.GONE);
		//进入高级搜索界面
		Intent intent = new Intent();
		intent.putExtra("currentItem", this.activity.viewPager.getCurrentItem());
		intent.setClass(this.activity, CSHighSearchActivity.class);
		this.activity.startActivityForResult(intent, 4000);
	}

}
