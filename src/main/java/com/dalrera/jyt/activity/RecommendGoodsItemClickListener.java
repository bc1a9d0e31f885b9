/*
 * Opens GoodSourseInfoActivity for the tapped recommended cargo. It passes mine as false and the
 * gid read from cargoAdapter's item at that position.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalrera.jyt.util.MapValueUtil;

class RecommendGoodsItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendGoodsActivity activity;
	
	RecommendGoodsItemClickListener(RecommendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(activity, GoodSourseInfoActivity.class);
		intent.putExtra("mine", false);
		intent.putExtra("gid", MapValueUtil.getString(activity.cargoAdapter.getItem(pos), "gid"));
		activity.startActivity(intent);
	}
}
