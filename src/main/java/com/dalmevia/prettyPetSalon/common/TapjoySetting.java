package com.dalmevia.prettyPetSalon.common;

import com.dalmevia.prettyPetSalon.system.InAppPurchaseViewController;

/**
 * Store SKUs and the pet points each grants, as InAppPurchaseViewController states them.
 */
public class TapjoySetting {

	public static String[] getInAppSKUs() {
		return InAppPurchaseViewController.mSkus;
	}

	public static int[] getInAppPackageCounts() {
		return InAppPurchaseViewController.pps;
	}
}
