// Stand-in for the in-app billing v2 observer base: answers reach it posted to its handler.
package com.welroVo.dungeons;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver {
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) { mHandler = handler; }

	public abstract void onBillingSupported(boolean supported);
	public abstract void onPurchaseStateChange(Security.VerifiedPurchase purchase);
	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);
	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);

	void post(Runnable r) { mHandler.post(r); }
}
