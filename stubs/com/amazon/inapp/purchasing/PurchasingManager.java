// Stand-in for Amazon in-app purchasing v1: the Amazon store is not reachable, so nothing ever answers.
package com.amazon.inapp.purchasing;

import android.util.Log;

import java.util.Set;

public class PurchasingManager {
	public static void registerObserver(BasePurchasingObserver observer) {}
	public static void initiateItemDataRequest(Set<String> skus) { Log.i("PurchasingManager", "no Amazon store: item data for " + skus + " not requested"); }
}
