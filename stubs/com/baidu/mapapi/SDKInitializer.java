package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer: map rendering is not rebuilt here.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
