package com.feelingk.iap.net;

/** Stand-in for a T-store in-app library record; this build never receives one. */
public class ItemAuthInfo {
}
