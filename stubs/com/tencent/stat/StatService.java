package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for Tencent MTA's StatService: the statistics service can't run here, so these calls
 * record nothing.
 */
public class StatService {

	public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
		if (appKey == null) {
			throw new MtaSDkException("no app key");
		}
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
