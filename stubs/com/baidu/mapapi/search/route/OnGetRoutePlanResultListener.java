package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's route search listener, with the three answers the app takes.
 */
public interface OnGetRoutePlanResultListener {
	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);
}
