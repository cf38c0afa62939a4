// Stand-in for Amazon in-app purchasing v1's observer base.
package com.amazon.inapp.purchasing;

import android.content.Context;

public abstract class BasePurchasingObserver {
	public BasePurchasingObserver(Context context) {}

	public void onPurchaseResponse(PurchaseResponse response) {}
}
