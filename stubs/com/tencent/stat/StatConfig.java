package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for Tencent MTA's StatConfig: the statistics service can't run here, so its settings
 * change nothing.
 */
public class StatConfig {

	public static void setInstallChannel(Context context, String channel) {
	}

	public static void setDebugEnable(boolean enable) {
	}

	public static void setAutoExceptionCaught(boolean enable) {
	}

	public static String getMid(Context context) {
		return "0";
	}
}
