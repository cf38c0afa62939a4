/*
 * Wraps the PayPal MEP library for one-off checkouts. prepareSharedController creates a single
 * controller that initializes the library and keeps the recipient address. sharedController
 * returns that controller, or null before the first prepare call. Each checkoutGood builds a USD
 * payment to that recipient, with the subtotal parsed from the price string, and returns the
 * checkout Intent for the caller to start.
 */
package com.velvovan.payment;

import android.content.Context;
import android.content.Intent;

import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayPalController 
{
	protected String recipientEmail;
	protected PayPal pp;
	
	public CheckoutButton getCheckoutButton(Context c)
	{
	    return pp.getCheckoutButton(c, 1, 0);
	}
	
	/**
	 * The price must be a plain decimal string that BigDecimal accepts, such as "1.99"; "$1.99"
	 * throws NumberFormatException before any payment is built.
	 */
	public Intent checkoutGood(Context c, String price) 
	{
	  PayPalPayment payment = new PayPalPayment();
	  payment.setSubtotal(new BigDecimal(price));
	  payment.setCurrencyType("USD");
	  payment.setRecipient(recipientEmail);
		
	  payment.setPaymentType(0);
	  payment.setCustomID(c.getPackageName());

	  Intent checkoutIntent = PayPal.getInstance().checkout(payment, c);
	  return checkoutIntent;
	}
	
	/**
	 * The quantity is fixed at 1, so the unit price, item total and subtotal all equal the price,
	 * and tax and shipping are zero; for "2.99" each of the three amounts is 2.99.
	 */
	public Intent checkoutGood(Context c, String price, String displayName, String itemID) 
	{
	  PayPalPayment payment = new PayPalPayment();
	  PayPalInvoiceData invoice = new PayPalInvoiceData();
      PayPalInvoiceItem item = new PayPalInvoiceItem();
      ArrayList<PayPalInvoiceItem> item_manifest = new ArrayList<PayPalInvoiceItem>();
      
      // Set up item
      item.setName(displayName);
      item.setID(itemID);
      item.setQuantity(1);
	  item.setUnitPrice(new BigDecimal(price));
      item.setTotalPrice(new BigDecimal(price));
      item_manifest.add(item);
      
      // Set up invoice
      invoice.setInvoiceItems(item_manifest);
      
      // set tax and shipping
      invoice.setTax(new BigDecimal("0"));
      invoice.setShipping(new BigDecimal("0"));
      
      payment.setInvoiceData(invoice);
	 
	  payment.setSubtotal(new BigDecimal(price));
	  payment.setCurrencyType("USD");
	  payment.setRecipient(recipientEmail);
	
	  payment.setPaymentType(0);
	  payment.setCustomID(c.getPackageName());

	  Intent checkoutIntent = PayPal.getInstance().checkout(payment, c);
	  return checkoutIntent;
	}
	
	/**
	 * Only the first call has any effect; later calls keep the existing controller and ignore
	 * their arguments.
	 */
	static public void prepareSharedController(Context c, String appID, boolean isSandBox, String recipientEmail)
	{
		// Initialize library
		if (sharedController == null)
			sharedController = new PayPalController(c, appID, isSandBox, recipientEmail);
	}
	
	static public PayPalController sharedController()
	{
			return sharedController;
	}
	   
	protected PayPalController (Context c, String appID, boolean isSandBox, String recipientEmail)
	{
		
		// isTesting overrides the sandbox flag: testing gives mode 2; otherwise sandbox gives 0
		// and live gives 1. isTesting is read only here, so it must be set before
		// prepareSharedController.
		int serverMode = isSandBox?0:1;
	    pp = PayPal.initWithAppID(c, appID, (isTesting? 2: serverMode) );
	    
	    this.recipientEmail = recipientEmail;
	}
	
	static public PayPalController sharedController = null;
	static public boolean isTesting = false;
}
