package com.kt.olleh.inapp;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the KT olleh-market in-app billing activity, which can't be had here. It answers
 * unpaid: after init, a purchase is answered through the listener's OnError with UNPAID; with no
 * init it answers nothing.
 */
public class KTInAppActivity extends Activity {
	public static final String UNPAID = "STUB-UNPAID";

	private OnInAppListener listener;

	public void init(OnInAppListener listener) {
		this.listener = listener;
	}

	public void purchase(String appId, String productId) {
		final OnInAppListener answer = listener;
		if (answer != null)
			new Handler(getMainLooper()).post(() -> answer.OnError(UNPAID, "no store here: " + productId + " not paid"));
	}
}
