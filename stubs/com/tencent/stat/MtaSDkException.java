package com.tencent.stat;

/**
 * Stand-in for Tencent MTA's exception, thrown when the statistics service can't start.
 */
public class MtaSDkException extends Exception {

	public MtaSDkException(String message) {
		super(message);
	}
}
