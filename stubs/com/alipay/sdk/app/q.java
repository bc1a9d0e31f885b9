package com.alipay.sdk.app;

/**
 * Stand-in for an Alipay SDK internal (obfuscated name): the result statuses H5AuthActivity
 * reports, with code a() and memo b(). Payment and authorisation can't run here.
 */
public enum q {
	CANCELED(6001, "用户取消"),
	NETWORK_ERROR(6002, "网络连接出错");

	private final int code;
	private final String memo;

	q(int code, String memo) {
		this.code = code;
		this.memo = memo;
	}

	/** The status of a code; an unknown code counts as a network error. */
	public static q a(int code) {
		for (q status : values()) {
			if (status.code == code)
				return status;
		}
		return NETWORK_ERROR;
	}

	public int a() {
		return code;
	}

	public String b() {
		return memo;
	}
}
