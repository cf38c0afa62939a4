// Stand-in for the PayPal Mobile Payments Library: the service is gone, so checkout refuses and nothing is paid.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {
	private static PayPal sInstance;

	public static PayPal initWithAppID(Context context, String appId, int server) {
		sInstance = new PayPal();
		return sInstance;
	}
	public static PayPal getInstance() { return sInstance; }
	public CheckoutButton getCheckoutButton(Context context, int type, int text) { return new CheckoutButton(context); }

	/** Refuses with an unchecked exception, which the caller's error path catches. */
	public Intent checkout(PayPalPayment payment, Context context) { throw new IllegalStateException("PayPal service not available"); }
}
