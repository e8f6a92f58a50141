package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

/** Stand-in for the T-store in-app library, which this build never starts: its listener only. */
public class IAPLib {
	public interface OnClientListener {
		void onItemUseQuery(ItemUse itemUse);

		void onItemPurchaseComplete();

		Boolean onItemQueryComplete();

		void onWholeQuery(ItemAuth[] items);

		void onError(int errorType, int errorCode);

		void onDlgPurchaseCancel();

		void onDlgError();

		void onItemAuthInfo(ItemAuthInfo itemAuthInfo);
	}
}
