package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's TransitRouteResult (the app plans no transit routes).
 */
public class TransitRouteResult extends SearchResult {
}
