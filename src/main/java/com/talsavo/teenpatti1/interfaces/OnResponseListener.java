package com.talsavo.teenpatti1.interfaces;

public interface OnResponseListener {
	/** body is null when the request failed or was cancelled. */
	void onResponse(String body);
}
