package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's DrivingRouteResult: the routes a driving search found.
 */
public class DrivingRouteResult extends SearchResult {
	private final List<DrivingRouteLine> routeLines = new ArrayList<DrivingRouteLine>();

	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}

	/** Searches here take locations, never addresses, so there is no address to suggest. */
	public Object getSuggestAddrInfo() {
		return null;
	}

	/** No taxi fares are known here. */
	public Object getTaxiInfo() {
		return null;
	}
}
