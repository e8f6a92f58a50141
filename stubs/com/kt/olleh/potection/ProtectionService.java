package com.kt.olleh.potection;

import android.content.Context;

/**
 * Stand-in for the KT olleh-market licence check. It always refuses with -3: the olleh market is
 * not installed, which is true here.
 */
public class ProtectionService {
	public static ProtectionService getProtection() {
		return new ProtectionService();
	}

	public int verifyApp(Context context) {
		return -3;
	}
}
