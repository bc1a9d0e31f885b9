package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's RoutePlanSearch: Baidu's route servers can't be had, so a
 * driving search answers on the main looper with one route straight through the start, the
 * pass-by nodes and the end, or RESULT_NOT_FOUND when a node has no location.
 */
public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		List<PlanNode> nodes = new ArrayList<PlanNode>();
		nodes.add(option.from);
		if (option.passBy != null)
			nodes.addAll(option.passBy);
		nodes.add(option.to);
		List<LatLng> points = new ArrayList<LatLng>();
		for (PlanNode node : nodes) {
			if (node == null || node.location == null) {
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				break;
			}
			points.add(node.location);
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR)
			result.getRouteLines().add(new DrivingRouteLine(points));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
