// Stand-in for the Galnofen SDK's tracked in-app purchase record.
package galnofen.android.appevent.impl;

public interface TrackIapInfo {
	String getTransactionId();
	String getAppStoreSku();
	String getAppStore();
	String getCurrency();
	String getPackageId();
	String getCategory();
	double getRevenue();
	double getTax();
	double getShippingCost();
	double getPrice();
	long getQuantity();
}
