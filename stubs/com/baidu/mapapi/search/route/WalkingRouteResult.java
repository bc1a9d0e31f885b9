package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's WalkingRouteResult (the app plans no walking routes).
 */
public class WalkingRouteResult extends SearchResult {
}
