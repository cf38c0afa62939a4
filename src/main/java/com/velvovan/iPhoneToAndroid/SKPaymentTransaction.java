/*
 * Plain holder linking a transaction to its SKPayment through one public field.
 */
package com.velvovan.iPhoneToAndroid;

public class SKPaymentTransaction {
	public SKPayment payment;
}
