// Stand-in for the Android Market in-app billing v2 service (gone): billing is not supported and every purchase answers unavailable, through the observer.
package com.welroVo.dungeons;

import android.content.Context;

public class BillingService {
	public static class RequestPurchase {
		public final String mProductId;

		public RequestPurchase(String productId) { mProductId = productId; }
	}
	public static class RestoreTransactions {}

	public void setContext(Context context) {}

	public boolean checkBillingSupported() {
		ResponseHandler.answer(o -> o.onBillingSupported(false));
		return true;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		RequestPurchase request = new RequestPurchase(productId);
		ResponseHandler.answer(o -> o.onRequestPurchaseResponse(request, Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE));
		return true;
	}

	public boolean restoreTransactions() {
		RestoreTransactions request = new RestoreTransactions();
		ResponseHandler.answer(o -> o.onRestoreTransactionsResponse(request, Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE));
		return true;
	}

	public void unbind() {}
}
