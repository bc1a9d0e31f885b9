package com.alipay.sdk.app;

/**
 * Stand-in for an Alipay SDK internal (obfuscated name): the lock that a waiting authorisation
 * call sleeps on until H5AuthActivity finishes.
 */
public final class a {
	public static final Object a = new Object();
}
