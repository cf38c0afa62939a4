// Stand-in for PayPal's payment description.
package com.paypal.android.MEP;

import java.math.BigDecimal;

/**
 * Only stores the values; PayPal's class also has getters.
 */
public class PayPalPayment {
	private BigDecimal mSubtotal;
	private String mCurrency, mRecipient, mCustomId;
	private int mType;
	private PayPalInvoiceData mInvoice;

	public void setSubtotal(BigDecimal v) { mSubtotal = v; }
	public void setCurrencyType(String s) { mCurrency = s; }
	public void setRecipient(String s) { mRecipient = s; }
	public void setPaymentType(int t) { mType = t; }
	public void setCustomID(String s) { mCustomId = s; }
	public void setInvoiceData(PayPalInvoiceData d) { mInvoice = d; }
}
