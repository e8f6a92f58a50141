package com.feelingk.iap;

/** Stand-in for the T-store in-app library's settings; this build fills it and drops it. */
public class IAPLibSetting {
	public String AppID;
	public String BP_IP;
	public int BP_Port;
	public IAPLib.OnClientListener ClientListener;
}
