// Stand-in for PayPal's invoice.
package com.paypal.android.MEP;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Stores values only; PayPal's class has getters.
 */
public class PayPalInvoiceData {
	private ArrayList<PayPalInvoiceItem> mItems;
	private BigDecimal mTax, mShipping;

	public void setInvoiceItems(ArrayList<PayPalInvoiceItem> items) { mItems = items; }
	public void setTax(BigDecimal v) { mTax = v; }
	public void setShipping(BigDecimal v) { mShipping = v; }
}
