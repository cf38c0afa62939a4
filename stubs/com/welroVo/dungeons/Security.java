// Stand-in for the in-app billing v2 purchase verification: only the verified-purchase record (never produced: nothing is bought).
package com.welroVo.dungeons;

public class Security {
	public static class VerifiedPurchase {
		public Consts.PurchaseState purchaseState;
		public String productId, orderId, developerPayload;

		public VerifiedPurchase(Consts.PurchaseState state, String productId, String orderId, String developerPayload) {
			this.purchaseState = state;
			this.productId = productId;
			this.orderId = orderId;
			this.developerPayload = developerPayload;
		}
	}
}
