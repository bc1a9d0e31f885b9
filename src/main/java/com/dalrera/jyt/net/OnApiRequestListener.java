package com.dalrera.jyt.net;

/**
 * Answer of an ApiRequest: onSuccess with the payload as JSON text, or onFailure with the result
 * code and the server's message; onComplete follows either.
 */
public interface OnApiRequestListener {
	void onSuccess(String data);

	void onFailure(int error, String msg);

	void onComplete();
}
