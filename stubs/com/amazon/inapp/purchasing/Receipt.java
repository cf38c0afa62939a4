// Stand-in for Amazon in-app purchasing v1's receipt.
package com.amazon.inapp.purchasing;

public class Receipt {
	private final String mSku;

	public Receipt(String sku) { mSku = sku; }
	public String getSku() { return mSku; }
}
