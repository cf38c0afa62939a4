// Stand-in for PayPal's invoice line.
package com.paypal.android.MEP;

import java.math.BigDecimal;

/**
 * Stores values only; PayPal's class has getters.
 */
public class PayPalInvoiceItem {
	private String mName, mId;
	private int mQuantity;
	private BigDecimal mUnitPrice, mTotalPrice;

	public void setName(String s) { mName = s; }
	public void setID(String s) { mId = s; }
	public void setQuantity(int n) { mQuantity = n; }
	public void setUnitPrice(BigDecimal v) { mUnitPrice = v; }
	public void setTotalPrice(BigDecimal v) { mTotalPrice = v; }
}
