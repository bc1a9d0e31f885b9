package com.dalrera.jyt.pojo;

/**
 * Answer envelope of the server: result "1" is success, info the message, rsObj the payload.
 */
public class HttpResult {
	private String result;
	private String info;
	private Object rsObj;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Object getRsObj() {
		return rsObj;
	}
}
