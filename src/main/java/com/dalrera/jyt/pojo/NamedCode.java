/*
 * Immutable pair of a display name and an integer code, both set once by the constructor.
 */
package com.dalrera.jyt.pojo;

public class NamedCode {
	private String name;
	private int code;

	public NamedCode(String name, int code) {
		this.name = name;
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

}
