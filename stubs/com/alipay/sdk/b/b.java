package com.alipay.sdk.b;

import android.content.Context;

/**
 * Stand-in for an Alipay SDK internal (obfuscated name): URL check and user-agent suffix for
 * H5AuthActivity.
 */
public final class b {

	/** Only web pages are shown. */
	public static boolean a(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	public static String a(Context context) {
		return " AlipaySDK(" + context.getPackageName() + ")";
	}
}
