package com.alipay.sdk.app;

/**
 * Stand-in for an Alipay SDK internal (obfuscated name): the result text of the last
 * authorisation, set before H5AuthActivity wakes the waiting call.
 */
public final class p {
	public static String a;

	/** The result of a user who backed out. */
	public static String a() {
		return a(q.CANCELED.a(), q.CANCELED.b(), "");
	}

	public static String a(int status, String memo, String result) {
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}
}
