/*
 * Plain holder of a product identifier and a quantity, both public fields.
 */
package com.velvovan.iPhoneToAndroid;

public class SKPayment {
	public String productIdentifier;
	public int quantity;
}
