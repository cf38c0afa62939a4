// Stand-in for Amazon in-app purchasing v1's purchase answer (only a test builds one).
package com.amazon.inapp.purchasing;

public class PurchaseResponse {
	public enum PurchaseRequestStatus { SUCCESSFUL, FAILED, INVALID_SKU }

	private final PurchaseRequestStatus mStatus;
	private final Receipt mReceipt;

	public PurchaseResponse(PurchaseRequestStatus status, Receipt receipt) { mStatus = status; mReceipt = receipt; }
	public PurchaseRequestStatus getPurchaseRequestStatus() { return mStatus; }
	public Receipt getReceipt() { return mReceipt; }
}
