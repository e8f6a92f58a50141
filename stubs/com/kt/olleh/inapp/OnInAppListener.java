package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

/** Stand-in for the KT in-app billing listener: the callbacks the store answers through. */
public interface OnInAppListener {
	void OnResultPurchase(String tr_id);

	void OnResultAPI(String api, Response data);

	void OnError(String errorCode, String msg);

	void OnResultOLDAPI(String code, String message);

	void OnResultFileURL(String code, String url);
}
