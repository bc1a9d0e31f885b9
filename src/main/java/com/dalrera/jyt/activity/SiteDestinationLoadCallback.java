/*
 * Loads the next level of address items into SiteDestinationActivity, rebuilds the adapter and
 * sets keyword according to how far the province, city and district choice has gone. When a city
 * or district level comes back empty there is nothing more to pick, so the selection is confirmed
 * at once.
 */
package com.dalrera.jyt.activity;

import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * 处理加载地址结果
 */
class SiteDestinationLoadCallback implements ResultCallback {
	
	final SiteDestinationActivity activity;
	
	SiteDestinationLoadCallback(SiteDestinationActivity siteDestActivity) {
		activity = siteDestActivity;
	}

	@Override
	public void onResult(HttpResult result) {
		try {
			if ("1".equals(result.getResult())) {
				activity.items = (List<Map<String, String>>) result.getRsObj();
				activity.initAdapter();
				if (activity.provinceNames.isEmpty()) {
					// 如果还没有选择省份
					activity.keyword = "gone";
				} else if (activity.cityNames.isEmpty()) {
					// 已选择省份，但还没有选择城市
					activity.keyword = "1";
					// Example: a province with no cities returns an empty list, so
					// confirmSelection runs with only the province chosen.
					if (activity.items.size() <= 0) {
						activity.confirmSelection();
					}
				} else if (activity.districtNames.isEmpty()) {
					// 已选择省份和城市，但还没有选择区县
					activity.keyword = "2";
					if (activity.items.size() <= 0) {
						activity.confirmSelection();
					}
				}
				// On success the grid is re-enabled only when parentCode is not exactly empty.
				if (!"".equals(activity.parentCode)) {
					activity.cityGrid.setEnabled(true);
				}
			}else  {   
				AppUtil.showToast(activity,result.getInfo());
				// On failure enabled is cleared but the grid is re-enabled anyway, so taps are
				// still accepted.
				activity.enabled = false;
				activity.cityGrid.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
