package com.skt.arm.aidl;

import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the T-store licence (ARM) service, which this build never binds. It always
 * refuses: executeArm answers 0xF0000014, the T-store program is not installed.
 */
public interface IArmService {
	int executeArm(String appId);

	abstract class Stub extends Binder implements IArmService {
		public static IArmService asInterface(IBinder binder) {
			return appId -> 0xF0000014;
		}
	}
}
